/*
 * Shows one shop's menu as categories on the left and products under pinned category headers on
 * the right, and runs a cart popup over it. Cart state lives in static Global fields: product
 * counts in shop_maps, spec option counts in selectedProduct4Des, category counts in
 * selectedProduct, plus shop_number and shop_totalprice. That state is saved per shop through
 * ShopNumberCache. initView restores and recomputes it before attaching both adapters, item clicks
 * change Global and call orderTips to animate, refresh and save, and totals leave only as EventBus
 * posts. A ShowCarEvent toggles the popup built from getShopOrder.
 */
package com.rallavik.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.SubmitOrderActivity;
import com.rallavik.waimai.adapter.LeftAdapter;
import com.rallavik.waimai.adapter.ShopCarAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.ShopCarEvent;
import com.rallavik.waimai.listener.ShopCountEvent;
import com.rallavik.waimai.listener.ShowCarEvent;
import com.rallavik.waimai.listener.TotalPriceEvent;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.CateList;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.FoundGoods;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.model.ShopNumberCache;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.PinnedHeaderListView;
import com.rallavik.waimai.widget.SectionedBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品Fragment
 */

public class ShopProductFragment extends Fragment {
    /**
     * Static so the static handler and the nested adapter can reach it; each initView replaces it,
     * so the handler always drives the adapter made last.
     */
    static LeftAdapter leftAdapter;
    /**
     * Cache key for this shop's saved cart, set in initView to "shop_" plus the shop id; static
     * because the nested SectionedAdapter also puts it into detail-screen intents.
     */
    static String key;
    @BindView(R.id.order_leftlist)
    ListView mLeftLv;
    @BindView(R.id.order_rightlist)
    PinnedHeaderListView mRightLv;
    @BindView(R.id.no_goods_layout)
    LinearLayout noGoodsLayout;
    String cateId;
    Data data;
    SectionedAdapter rightAdapter;
    ShopCarAdapter shopCarAdapter;
    private PopupWindow popupWindow;
    View transparentView;
    /**
     * Replaced in initView by the shop's category list, which is also published as
     * Global.productsList, so product edits made through either name are seen by both.
     */
    List<CateList> cateList = new ArrayList<>();
    List<Product> totalProduct = new ArrayList<>();
    /**
     * Three parallel lists rebuilt by getShopOrder: cart row k is selectedProducts[k], its
     * category index is mSpecList[k] and its index inside that category is mPosList[k].
     */
    List<Product> selectedProducts = new ArrayList<>();
    List<Integer> mPosList = new ArrayList<>();
    List<Integer> mSpecList = new ArrayList<>();
    /**
     * Last section index handled by mHandler; because it starts at 0, a first header message for
     * section 0 changes nothing.
     */
    static int header = 0; //标志头部
    /**
     * Copied from the message's arg1, which the only sender leaves at its default of 0.
     */
    static int position = 0; //左侧listview的position
    /**
     * Overlay created for the most recent ball animation; each animation listener keeps its own
     * layer, so this field only tracks the latest one.
     */
    private ViewGroup anim_mask_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from container.
        View view = inflater.inflate(R.layout.fragment_product, null);
        // Binding must come before initView, which reads mLeftLv, mRightLv and noGoodsLayout
        // straight away.
        ButterKnife.bind(this, view);

        // Any exception escaping initView is printed and written to a crash file; the view is
        // still returned, possibly with its lists left unfilled.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();

            Utils.saveCrashInfo2File(e);
        }

        return view;
    }

    private void initView() {
        // Failures in this first block, such as missing shop data, are only printed; the method
        // then carries on with whatever fields were already set.
        try {

            key = "shop_" + Global.shopData.detail.shop_id;
            cateList = Global.shopData.catelist;

            if (popupWindow == null) {
                // Created once per fragment with full width and a 55 px height; show resets width
                // and height before each display.
                popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, 55);
            }
            //左边适配器
            leftAdapter = new LeftAdapter(getActivity());
            mLeftLv.setAdapter(leftAdapter);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mRightLv.setNestedScrollingEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscribes this fragment so that posted ShowCarEvent objects reach ShowCar;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this, "ShowCar", ShowCarEvent.class);
        // Built with the host activity as context; the adapter's detail-screen clicks cast that
        // context to ShopActivity.
        rightAdapter = new SectionedAdapter(getActivity());

        //右边适配器回掉,设置底部x号显示
        rightAdapter.setGoodsListener(new SectionedAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                // The adapter calls this after a plus click with the ball and its tap point, or
                // after a minus click with both null, so only additions animate.
                if (ball != null) {
                    setAnim(ball, startLocation);
                }
                // Both lists are redrawn so item counters and left-side marks follow the new
                // Global counts before the state is saved.
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                getBottomStutas();

                // The saved cart is dropped only when shop_maps has no entries at all; a map still
                // holding ids with count 0 takes the save branch, which is what happens after any
                // click, since every plus or minus click puts its id into the map.
                if (Global.shop_maps.size() == 0 && ShopNumberCache.getInstance().isExist(key)) {
                    EventBus.getDefault().post(new ShopCountEvent(false));
                    Global.shop_totalprice = 0;
                    EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:166"));
                    ShopNumberCache.getInstance().clearAccount(key);
                } else {
                    FoundGoods foundGoods;
                    // An existing record is loaded and each cart field is overwritten with the
                    // current Global values; with no record, a fresh FoundGoods is filled the same
                    // way.
                    if (ShopNumberCache.getInstance().isExist(key)) {
                        foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                    } else {
                        foundGoods = new FoundGoods();
                    }
                    foundGoods.maps = Global.shop_maps;
                    foundGoods.Des = Global.selectedProduct4Des;
                    foundGoods.number = Global.shop_number;
                    foundGoods.totalprice = Global.shop_totalprice;
                    foundGoods.selectedProduct = Global.selectedProduct;
                    EventBus.getDefault().post(new ShopCountEvent(true));
                    EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", Global.shop_totalprice + ""),
                            getClass().getSimpleName() + ".java:213"));
                    ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                }
            }
        });

        // With at least one category, the no-goods placeholder is hidden and the cart totals are
        // rebuilt; with none, only a zero count and a zero price are posted.
        if (cateList.size() != 0) {
            this.noGoodsLayout.setVisibility(View.GONE);
            // When Global.Tag is "Again" the cache is not read, and the cart already held in
            // Global is kept.
            if (!Global.Tag.equals("Again")) {
                if (ShopNumberCache.getInstance().isExist(key)) {
                    Log.e("++++++++++", "Menu1111");
                    // Each field comes from its own loadAccount call on the same key, restoring
                    // product counts, total, count, category counts and option counts.
                    Global.shop_maps = ShopNumberCache.getInstance().loadAccount(key).maps;
                    Global.shop_totalprice = ShopNumberCache.getInstance().loadAccount(key).totalprice;
                    Global.shop_number = ShopNumberCache.getInstance().loadAccount(key).number;
                    Global.selectedProduct = ShopNumberCache.getInstance().loadAccount(key).selectedProduct;
                    Global.selectedProduct4Des = ShopNumberCache.getInstance().loadAccount(key).Des;
                } else {
                    Log.e("++++++++++", "Menu2222");
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                }
            }

            // Tag is cleared so that only one initView skips the cache restore.
            Global.Tag = "";
            // Both counters are zeroed whichever branch ran above, because the loop below sums
            // them again from shop_maps and selectedProduct4Des; without this, a restored count
            // would be added twice.
            Global.shop_number = 0;
            Global.shop_totalprice = 0;
            //将总商品展开initdatamap
            HashSet<String> pids = new HashSet<String>();

            // Product ids already seen in an earlier category are skipped, so a product listed
            // under two categories is counted once, and its later listings stay out of the totals,
            // the index map and the category counts.
            for (int i = 0; i < cateList.size(); i++) {
                // Running count for this category, written to selectedProduct after each product
                // it reaches; for example, counts 2 then 3 put 2 and then 5, so the last write
                // holds the sum.
                int number = 0;
                for (int j = 0; j < cateList.get(i).product.size(); j++) {
                    String tmppid = cateList.get(i).product.get(j).product_id;
                    if (pids.contains(tmppid)) {
                        // A repeated id is skipped and the scan of this category goes on.
                        continue;
                    } else {
                        pids.add(tmppid);
                    }
                    // For a product with specs, each spec's own number goes into the category
                    // count, while the cart count and price come from the option counts stored
                    // under "productId_specId"; for example, price "4.5" with options counted 2
                    // and 1 adds 3 to shop_number and 13.5 to the total.
                    if (cateList.get(i).product.get(j).is_spec.equals("1")) {  //若含有规格
                        for (int m = 0; m < cateList.get(i).product.get(j).spec.size(); m++) {
                            number += cateList.get(i).product.get(j).spec.get(m).number;   //前面的总数
                            // A bad price or a failed lookup inside this try skips only that
                            // spec's totals; its number has already been added to the category
                            // count above.
                            try {
                                String bigkey = cateList.get(i).product.get(j).product_id + "_" + cateList.get(i).product.get(j).spec.get(m).spec_id;//设置大的key
                                float tmpPrice = Float.parseFloat(cateList.get(i).product.get(j).spec.get(m).price);//获取价格
                                if (Global.selectedProduct4Des.containsKey(bigkey)) {
                                    LinkedHashMap<String, Integer> tmp = Global.selectedProduct4Des.get(bigkey);//id加具体value
                                    for (Map.Entry<String, Integer> entry : tmp.entrySet()) {   //遍历tmp,获取每一个溶剂中的总数以及价格，并相加
                                        if (entry.getValue() != null) {
                                            Global.shop_number = Global.shop_number + entry.getValue();
                                            Global.shop_totalprice = Global.shop_totalprice + (entry.getValue()) * tmpPrice;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A plain product missing from shop_maps is seeded with 0 so later lookups
                        // find it; a known one copies its count onto the product, so count 2 at
                        // price "9.9" adds 2 to shop_number and 19.8 to the total.
                        if (Global.shop_maps.get(cateList.get(i).product.get(j).product_id) == null) { //若没有该商品id
                            Global.shop_maps.put(cateList.get(i).product.get(j).product_id, 0); //商品id和数量
                            cateList.get(i).product.get(j).number = 0;//商品数量
                        } else {
                            cateList.get(i).product.get(j).number = Global.shop_maps.get(cateList.get(i).product.get(j).product_id);
                            Global.shop_number = Global.shop_number + cateList.get(i).product.get(j).number;  //重复累加，切记
                            number += cateList.get(i).product.get(j).number;
                            // This parseFloat sits outside any inner try, so a non-numeric price
                            // ends initView; onCreateView catches the exception, and setProducts
                            // and the right adapter below are never reached.
                            Global.shop_totalprice = Global.shop_totalprice + (cateList.get(i).product.get(j).number) * (Float.parseFloat(cateList.get(i).product.get(j).price));
                        }
                    }

                    // Records the product's index inside its category, but only on the first
                    // sighting and only when the product's own cate_id matches the category it is
                    // listed under.
                    if (Global.shop_goods_maps.get(cateList.get(i).product.get(j).product_id) == null) {

                        if (cateList.get(i).cate_id.equals(cateList.get(i).product.get(j).cate_id)) {
                            Global.shop_goods_maps.put(cateList.get(i).product.get(j).product_id, j);
                        }

                    }

                    // Keyed by the product's cate_id rather than the loop category's, so a product
                    // whose cate_id differs writes its running count under that other category.
                    Global.selectedProduct.put(cateList.get(i).product.get(j).cate_id, number);
                }

                // Maps each category id to its left-list index; the first index seen for an id
                // wins.
                if (Global.shop_type_maps.get(cateList.get(i).cate_id) == null) {
                    Global.shop_type_maps.put(cateList.get(i).cate_id, i);
                }
            }

            // A zero total posts the literal "0" instead of a formatted value.
            if (Global.shop_totalprice == 0) {
                EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:254"));
            } else {
                EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", Global.shop_totalprice + ""),
                        getClass().getSimpleName() + ".java:256"));//把总价格传到底部文字上
            }
            EventBus.getDefault().post(new ShopCountEvent(true));

            getBottomStutas();

            // Global.productsList now points at the same list the adapters show; getShopOrder, the
            // clear-cart loop and the item plus and minus handlers all read it.
            Global.productsList = cateList;
            leftAdapter.setProducts(cateList);
            mLeftLv.setAdapter(leftAdapter);

            // setList must come before setAdapter, because the adapter reports no sections while
            // its list is null.
            rightAdapter.setList(cateList);
            mRightLv.setAdapter(rightAdapter);
        } else {
            // Only the count is reset here; shop_totalprice keeps its value, though a zero price
            // is still posted.
            Global.shop_number = 0;
            EventBus.getDefault().post(new ShopCountEvent(true));
            EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:270"));
        }

        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicking the row already selected does nothing; any other row is highlighted and
                // the right list jumps to that category's header.
                if (leftAdapter.curPosition != position) {
                    leftAdapter.curPosition = position;
                    leftAdapter.notifyDataSetChanged();
                    //计算该分类在右侧列表中的位置（每个分类含一个头部）
                    int m = 0;
                    // Each earlier category takes one header row plus one row per product, so m
                    // ends at the flat index of the clicked header; with 3 and 4 products in the
                    // first two categories, position 2 gives 0, then 4, then 9.
                    for (int i = 0; i <= position; i++) {
                        if (i == 0) {
                            m = 0;
                        } else {
                            m = m + cateList.get(i - 1).product.size() + 1;
                        }
                    }
                    mRightLv.setSelection(m);
                }
            }
        });

        mRightLv.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                try {
                    // section and position index cateList directly, so the detail screen gets the
                    // same pair that Global.productsList uses.
                    Product product = cateList.get(section).product.get(position);
                    Intent goodsI = new Intent(getContext(), GoodsDetailActivity.class);
                    goodsI.putExtra("product_id", product.product_id);
                    goodsI.putExtra("position", position);
                    goodsI.putExtra("section", section);
                    goodsI.putExtra("key", key);
                    // The "from" extra is added only when the host is a ShopActivity.
                    if (getActivity() != null && getActivity() instanceof ShopActivity) {
                        goodsI.putExtra("from", ((ShopActivity) getActivity()).from);
                    }
                    getContext().startActivity(goodsI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示购物车
    public void ShowCar(ShowCarEvent event) {
        // Cart rows are rebuilt from Global before anything is decided, so an empty cart shows a
        // toast instead of the popup.
        getShopOrder();
        if (selectedProducts.size() == 0) {
            ToastUtil.show(ResUtil.getString(R.string.暂无商品));//没有选择商品
        } else {
            // Works as a toggle: a showing popup is dismissed, and otherwise it is built and
            // shown; popupWindow must already exist from initView.
            if (!popupWindow.isShowing()) {
                show();
            } else {
                popupWindow.dismiss();
            }
        }
    }

    //弹窗购物车
    private void show() {
        // A new content view is inflated on every show, so all labels and listeners set below
        // belong to this display only.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_shopcar, null);

        // The cart icon image comes from the host ShopActivity; under any other host the layout's
        // own image stays.
        if (getActivity() != null && getActivity() instanceof ShopActivity) {
            ShopActivity av = (ShopActivity) getActivity();
            ImageView imgShopCar = (ImageView) view.findViewById(R.id.shop_car_iv);
            imgShopCar.setImageResource(av.imgPath4shopCarIv);
        }

        popupWindow.setContentView(view);
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setAnimationStyle(R.style.pw);

        //设置宽高
        popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置点击外面是否消失
        popupWindow.setFocusable(true);
        // Anchored to the bottom of ShopActivity.root, a static view held by the host activity.
        popupWindow.showAtLocation(ShopActivity.root, Gravity.BOTTOM, 0, 0);

        // The dim overlay, made visible further down, is hidden again whenever the popup closes,
        // however it closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ShopActivity.mTransparentLl.setVisibility(View.GONE);
            }
        });

        LinearLayout mCleanLl = (LinearLayout) view.findViewById(R.id.pop_clear_ll);
        ListView mOrderLv = (ListView) view.findViewById(R.id.shopcar_list);
        TextView mPopCountTv = (TextView) view.findViewById(R.id.shop_count);
        TextView mPopTotalPriceTv = (TextView) view.findViewById(R.id.total_price);
        AppCompatButton mPopSettlementTv = (AppCompatButton) view.findViewById(R.id.commit_btn);

        mPopCountTv.setText(Global.shop_number + "");
        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));

        // Below the shop's minimum amount the settle button is grayed, disabled and shows the
        // shortfall; a minimum of "20" with a total of 15.5 shows 4.5.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mPopSettlementTv.setBackgroundResource(R.color.gray);
            mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", tip + "") + getActivity().getString(R.string.元));
            mPopSettlementTv.setEnabled(false);
        } else {
            mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
            mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
        }

        // Runs after each plus or minus inside the popup; it re-evaluates the minimum-amount
        // button and, unlike the initial setup, re-enables it once the total reaches the minimum.
        shopCarAdapter = new ShopCarAdapter(getActivity(), new ShopCarAdapter.OnOrderListener() {
            //shopCarAdapter加减号点击回调
            @Override
            public void orderTips() {
                if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                    float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
                    mPopSettlementTv.setBackgroundResource(R.color.gray);
                    mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", tip + "") + getActivity().getString(R.string.元));
                    mPopSettlementTv.setEnabled(false);
                } else {
                    mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
                    mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
                    mPopSettlementTv.setEnabled(true);
                }

                getBottomStutas();

                // Four outcomes: with a record and a nonzero count, the record is updated; with a
                // record and a zero count, it is cleared, the count label hidden and the price
                // reset to 0; with no record and a nonzero count, one is created; with no record
                // and a zero count, nothing is saved or posted.
                if (ShopNumberCache.getInstance().isExist(key)) {
                    Log.e("+++++++++++", "11111");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "22222");
                        // The record is loaded from FoundNumberCache and saved to ShopNumberCache
                        // under the same key.
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        foundGoods.selectedProduct = Global.selectedProduct;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);

                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");
                        EventBus.getDefault().post(new ShopCountEvent(true));
                        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", Global.shop_totalprice + ""),
                                getClass().getSimpleName() + ".java:412"));
                        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
                    } else {
                        Log.e("+++++++++++", "33333");
                        mPopCountTv.setVisibility(View.GONE);
                        Global.shop_totalprice = 0;

                        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + "0");
                        EventBus.getDefault().post(new ShopCountEvent(false));
                        EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:422"));

                        ShopNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    Log.e("+++++++++++", "44444");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "55555");
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        foundGoods.selectedProduct = Global.selectedProduct;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);

                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");
                        EventBus.getDefault().post(new ShopCountEvent(true));
                        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", Global.shop_totalprice + ""),
                                getClass().getSimpleName() + ".java:441"));
                        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
                    }
                }

                // The right list is redrawn so its item counters match the changes made in the
                // popup.
                rightAdapter.notifyDataSetChanged();

            }
        });

        // These are the lists getShopOrder filled in ShowCar just before show was called.
        shopCarAdapter.setSelectedProducts(selectedProducts);
        shopCarAdapter.setmPosList(mPosList);
        shopCarAdapter.setmSpecList(mSpecList);
        mOrderLv.setAdapter(shopCarAdapter);
        Utils.setListViewHeightBasedOnChildren(mOrderLv);
        // Made visible here and hidden again by the dismiss listener above.
        ShopActivity.mTransparentLl.setVisibility(View.VISIBLE);

        mCleanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("++++++++++", "mCleanLl");
                final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getString(R.string.温馨提示))
                        .setMessage(getString(R.string.您确定要清空购物车吗))
                        .setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("++++++++++", "setPositiveButton");
                                // Confirming empties the cart rows, the category counts and the
                                // totals, then zeroes every product and spec count in
                                // Global.productsList.
                                selectedProducts.clear();
                                mPosList.clear();
                                Global.selectedProduct.clear();
                                Global.shop_totalprice = 0;
                                Global.shop_number = 0;

                                for (int i = 0; i < Global.productsList.size(); i++) {
                                    for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                                        if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                                            for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                                                Global.productsList.get(i).product.get(j).spec.get(m).number = 0;
                                                // This local key shadows the static shop key only
                                                // inside the loop; the clearAccount call further
                                                // down sees the static key again.
                                                String key = Global.productsList.get(i).product.get(j).product_id + "_" + Global.productsList.get(i).product.get(j).spec.get(m).spec_id;

                                                // Removing the "productId_specId" entry drops all
                                                // option counts for that spec at once.
                                                if (Global.selectedProduct4Des.containsKey(key)) {
                                                    Utils.syso("delete key : " + key);
                                                    Global.selectedProduct4Des.remove(key);
                                                }
                                            }
                                        } else {
                                            // Plain products with a nonzero count are zeroed both
                                            // on the product and in shop_maps, and shop_maps is
                                            // then cleared entirely.
                                            if (Global.productsList.get(i).product.get(j).number != 0) {
                                                Global.productsList.get(i).product.get(j).number = 0;
                                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                                            }
                                        }
                                    }
                                }

                                Global.shop_maps.clear();
                                EventBus.getDefault().post(new ShopCountEvent(false));
                                ShopNumberCache.getInstance().clearAccount(key);//清空当前一家店的商品数量

                                leftAdapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:493"));
                                popupWindow.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("++++++++++", "setNegativeButton");
                                confirmDialog.dismiss();
                            }
                        });
                confirmDialog.show();
            }
        });

        mPopSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shop_status of "0" closes the host screen instead of ordering; the cast
                // requires the host to be a ShopActivity.
                if (TextUtils.equals(ShopActivity.shop_status, "0")) {
                    if (getActivity() != null) {
                        ((ShopActivity) getActivity()).finishSelf();
                    }
                } else {
                    Intent intent = new Intent();
                    // Without a token the user is sent to log in; with one, the order screen gets
                    // the shop id and the total as a string, so 23.5 becomes "23.5".
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), SubmitOrderActivity.class);
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", "" + Global.shop_totalprice);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //将选择的商品的名称添加到products中
    private void getShopOrder() {
        // All three parallel lists are cleared together so their indexes stay aligned.
        selectedProducts.clear();
        mPosList.clear();
        mSpecList.clear();
        // Tracks the synthetic spec row ids already added, so the same option is listed only once.
        Map<String, Boolean> shopcar = new HashMap<>();
        // Same duplicate-id rule as initView: later listings of a product in other categories are
        // ignored.
        HashSet<String> pids = new HashSet<String>();

        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                String tmppid = Global.productsList.get(i).product.get(j).product_id;
                if (pids.contains(tmppid)) {
                    continue;
                } else {
                    pids.add(tmppid);
                }
                // A spec product yields one cart row per option with a count of at least 1, built
                // as a new Product; product "7", spec "3" and option "hot" with count 2 give id
                // "7_3_hot" and number 2, and the title joins the spec name and option name in
                // parentheses.
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                        try {
                            Product tmpSpecProduct = Global.productsList.get(i).product.get(j).spec.get(m);

                            String bigkey = Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id;

                            LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(bigkey);
                            // A spec with no stored options gets an empty map and so contributes
                            // no rows.
                            if (selectedProductDes == null) {
                                selectedProductDes = new LinkedHashMap<String, Integer>();
                            }

                            for (String key : selectedProductDes.keySet()) {
                                // A null count throws on unboxing; the catch below prints it, and
                                // that spec's remaining rows are not added.
                                int number4desc = selectedProductDes.get(key);
                                if (selectedProductDes.get(key) >= 1) {
                                    Product product = new Product();
                                    product.title = Global.productsList.get(i).product.get(j).title + "(" + tmpSpecProduct.spec_name + key + ")";
                                    Utils.syso("title " + product.title);
                                    product.price = tmpSpecProduct.price;
                                    product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id + "_" + key;
                                    product.number = number4desc;
                                    product.is_spec = "1";
                                    if (shopcar.get(product.product_id) == null) {
                                        shopcar.put(product.product_id, false);
                                        selectedProducts.add(product);
                                        // Each row records its category index in mSpecList and its
                                        // product index in mPosList, the same way as plain
                                        // products below.
                                        mSpecList.add(i); //加入到产品的position到左侧cate的position
                                        mPosList.add(j);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A plain product appears as its own Product object, and only while its number
                    // is nonzero.
                    if (Global.productsList.get(i).product.get(j).number != 0) {
                        selectedProducts.add(Global.productsList.get(i).product.get(j));
                        mSpecList.add(i); //加入到产品的position到左侧cate的position
                        mPosList.add(j);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume reposts the count and the formatted total, redraws the item counters, and
        // overwrites the saved record with the current Global cart only if one already exists; no
        // record is created here.
        super.onResume();
        EventBus.getDefault().post(new ShopCountEvent(true));
        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", Global.shop_totalprice + ""),
                getClass().getSimpleName() + ".java:572"));
        getBottomStutas();

        rightAdapter.notifyDataSetChanged();
        if (ShopNumberCache.getInstance().isExist(key)) {

            FoundGoods foundGoods = ShopNumberCache.getInstance().loadAccount(key);
            foundGoods.maps = Global.shop_maps;
            foundGoods.Des = Global.selectedProduct4Des;

            foundGoods.totalprice = Global.shop_totalprice;
            foundGoods.number = Global.shop_number;
            foundGoods.selectedProduct = Global.selectedProduct;
            ShopNumberCache.getInstance().saveAccount(foundGoods, key);
        }
    }

    private void getBottomStutas() {

        // Posts an empty ShopCarEvent for subscribers elsewhere; nothing here reads a result.
        EventBus.getDefault().post(new ShopCarEvent());
    }

    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // A new full-window transparent layer is added to the decor view on each call and removed
        // when the animation ends. The ball is placed in it at the start coordinates.
        anim_mask_layout = createAnimLayout();
        // The layer is captured here so that each animation's end removes its own overlay, even if
        // a later tap has already replaced anim_mask_layout.
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);
        // Returns the same ball view, now with margins equal to the tap point.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        //设置终点位置
        Activity av = getActivity();
        // If the host is not a ShopActivity, endLocation stays at 0,0 and the ball moves up to the
        // top of the window.
        if (av != null && av instanceof ShopActivity) {
            ShopActivity shopActivity = (ShopActivity) av;
            shopActivity.mShopCarIv.getLocationInWindow(endLocation);
        }

        // The horizontal target is 40 px from the window's left edge whatever the cart icon's x
        // is, while the vertical offset reaches the icon's y; a start of 600,900 with the icon at
        // y 1700 gives offsets of -560 and 800.
        int endX = 0 - startLocation[0] + 40;// 终点位置
        int endY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0,
                0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                endY);
        // Constant horizontal speed combined with accelerating vertical speed makes the ball
        // follow a curve rather than a straight line.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator, and the 300 ms duration set on
        // the group applies to both moves.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(300);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden and its layer handed to Utils.removeLater once the run ends.
                v.setVisibility(View.GONE);
                Utils.removeLater(layer);
            }
        });
    }

    private ViewGroup createAnimLayout() {
        // The overlay is added straight to the window's decor view, so it spans the whole window
        // and is drawn over the fragment's views.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        // The margins place the view at the given point from the layer's top-left corner, and each
        // layer holds only this one child, so no sibling shifts it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Right-list adapter whose sections are categories and whose items are their products, read
     * from the list given to setList. Item views read and write the Global cart directly and
     * report each change through goodsListener, which must be set before any plus or minus click.
     */
    public static class SectionedAdapter extends SectionedBaseAdapter {
        Context context;
        List<CateList> list;
        private OnGoodsListener goodsListener;

        public interface OnGoodsListener {
            void orderTips(ImageView ball, int[] startLocation);
        }

        public void setGoodsListener(OnGoodsListener goodsListener) {
            this.goodsListener = goodsListener;
        }

        public SectionedAdapter(Context context) {
            this.context = context;
        }

        public void setList(List<CateList> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int section, int position) {
            // No item objects or ids are exposed; clicks are resolved by section and position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            // A null list reports no sections; getCountForSection has no such guard and needs
            // setList to have run.
            return list == null ? 0 : list.size();
        }

        @Override
        public int getCountForSection(int section) {
            // A category with a null product list counts as empty.
            return list.get(section).product == null ? 0 : list.get(section).product.size();
        }

        @Override
        public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
            LinearLayout layout;
            // Rows are reused when a convertView is passed in, so every field and listener below
            // is set again on each bind.
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.adapter_goods_item, null);
            } else {
                layout = (LinearLayout) convertView;
            }

            ImageView goodsImg = (ImageView) layout.findViewById(R.id.goods_img);
            TextView goodsName = (TextView) layout.findViewById(R.id.goods_name);
            TextView goodsSellCount = (TextView) layout.findViewById(R.id.goods_sell_count);
            TextView goodsMoney = (TextView) layout.findViewById(R.id.goods_money);
            TextView chooseSpec = (TextView) layout.findViewById(R.id.choose_specification);
            ImageView goodsAdd = (ImageView) layout.findViewById(R.id.goods_add);
            ImageView goodsReduce = (ImageView) layout.findViewById(R.id.goods_reduce);
            TextView selectedCount = (TextView) layout.findViewById(R.id.selected_count);
            LinearLayout goodsAddLayout = (LinearLayout) layout.findViewById(R.id.goods_add_layout);

            goodsMoney.setText(context.getString(R.string.钱) + list.get(section).product.get(position).price);
            goodsName.setText(list.get(section).product.get(position).title);
            goodsSellCount.setText(context.getString(R.string.售出) + list.get(section).product.get(position).sales + context.getString(R.string.no份));

            String logoUrl = Api.BASE_FILE_URL + list.get(section).product.get(position).photo;

            // Photos marked isQiniu "1" load from the Qiniu host, and all others from
            // BASE_FILE_URL.
            if (TextUtils.equals("1", list.get(section).product.get(position).isQiniu)) {//存在七牛的店图片
                logoUrl = Api.qiniu_host + list.get(section).product.get(position).photo;
            }

            // Glide shows shop_default on failure, caches the source image on disk and rounds the
            // corners through GlideRoundTransform.
            Glide.with(context)
                    .load(logoUrl)
                    .error(R.mipmap.shop_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideRoundTransform(context, 2))
                    .into(goodsImg);

            // Spec products show only the choose-spec link, which opens the detail screen; plain
            // products show the plus and minus controls instead.
            if (list.get(section).product.get(position).is_spec.equals("1")) {
                chooseSpec.setVisibility(View.VISIBLE);
                chooseSpec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goodsI = new Intent(context, GoodsDetailActivity.class);
                        goodsI.putExtra("product_id", list.get(section).product.get(position).product_id);
                        goodsI.putExtra("position", position);
                        goodsI.putExtra("section", section);
                        goodsI.putExtra("key", key);
                        if (context != null) {
                            // The cast requires context to be a ShopActivity.
                            goodsI.putExtra("from", ((ShopActivity) context).from);
                        }

                        context.startActivity(goodsI);
                    }
                });

                goodsAddLayout.setVisibility(View.GONE);
            } else {
                goodsAddLayout.setVisibility(View.VISIBLE);
                chooseSpec.setVisibility(View.GONE);
            }

            String productId = list.get(section).product.get(position).product_id;
            // The counter and the minus button show only for a nonzero count in shop_maps; a
            // missing id and a count of 0 both hide them.
            if (Global.shop_maps.containsKey(productId) && Global.shop_maps.get(productId) != 0) {
                goodsReduce.setVisibility(View.VISIBLE);
                selectedCount.setVisibility(View.VISIBLE);
                selectedCount.setText("" + String.valueOf(Global.shop_maps.get(productId)));
            } else {
                goodsReduce.setVisibility(View.GONE);
                selectedCount.setVisibility(View.GONE);
            }

            goodsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goodsI = new Intent(context, GoodsDetailActivity.class);
                    goodsI.putExtra("product_id", list.get(section).product.get(position).product_id);
                    goodsI.putExtra("position", position);
                    goodsI.putExtra("section", section);
                    goodsI.putExtra("key", key);
                    if (context != null) {
                        goodsI.putExtra("from", ((ShopActivity) context).from);
                    }
                    context.startActivity(goodsI);
                }
            });

            goodsAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stock is read from Global.productsList at the same section and position,
                    // which is the same list this adapter shows after setList(cateList).
                    float sku = Utils.toFloat(Global.productsList.get(section).product.get(position).stock);
                    String pid = list.get(section).product.get(position).product_id;
                    boolean isAdd = false;

                    int num4now = 0;
                    if (Global.shop_maps.containsKey(pid)) {
                        num4now = Global.shop_maps.get(pid);
                    }
                    // Only a count exactly equal to stock refuses the add; with stock "5" and 5 in
                    // the cart, a toast shows and the totals stay unchanged.
                    if (num4now == sku) {
                        ToastUtil.show(context, R.string.不能再加啦);
                        Global.shop_maps.put(pid, (int) sku);
                    } else {
                        isAdd = true;
                        // The new count is copied to the first product with this id in each
                        // category, and shop_number and the total grow by one unit and one price.
                        Global.shop_maps.put(pid, ++num4now);
                        for (CateList temp : Global.productsList) {
                            for (Product temp2 : temp.product) {
                                if (TextUtils.equals(temp2.product_id, pid)) {
                                    temp2.number = num4now;
                                    break;
                                }
                            }
                        }
                        Global.shop_number++;
                        Global.shop_totalprice = Global.shop_totalprice + Float.parseFloat(list.get(section).product.get(position).price);
                    }

                    if (num4now == 0) {
                        goodsReduce.setVisibility(View.GONE);
                        selectedCount.setVisibility(View.GONE);
                    } else {
                        goodsReduce.setVisibility(View.VISIBLE);
                        selectedCount.setVisibility(View.VISIBLE);
                        selectedCount.setText(String.valueOf(num4now));
                    }

                    //获取开始View的位置
                    final int[] startLocation = new int[2];
                    v.getLocationInWindow(startLocation);
                    //在触发View的对应的位置添加一个球
                    final ImageView ball = new ImageView(context);
                    ball.setImageResource(R.mipmap.icon_ball_anim);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
                    ball.setLayoutParams(params);

                    // After a successful add, every category listing this product gets its
                    // category count set to this product's new count, then orderTips animates,
                    // refreshes and saves.
                    if (isAdd) {
                        for (CateList cate : Global.productsList) {
                            for (Product product : cate.product) {
                                if (TextUtils.equals(product.product_id, pid)) {
                                    Global.selectedProduct.put(cate.cate_id, num4now);
                                }
                            }
                        }

                        // goodsListener must already be set; the fragment sets it right after
                        // building the adapter.
                        goodsListener.orderTips(ball, startLocation);
                    }

                }
            });

            goodsReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pid = list.get(section).product.get(position).product_id;
                    boolean isReduce = false;

                    int num4now = 0;
                    if (Global.shop_maps.containsKey(pid)) {
                        num4now = Global.shop_maps.get(pid);
                    }

                    // At 0 the minus is refused with a toast, and the totals stay unchanged.
                    if (num4now == 0) {
                        ToastUtil.show(context, R.string.不能再减啦);
                        Global.shop_maps.put(pid, num4now);
                    } else {
                        isReduce = true;
                        // Mirrors the add path: the count drops by one in shop_maps and on each
                        // matching product, and shop_number and the total shrink by one unit and
                        // one price.
                        Global.shop_maps.put(pid, --num4now);
                        for (CateList temp : Global.productsList) {
                            for (Product temp2 : temp.product) {
                                if (TextUtils.equals(temp2.product_id, pid)) {
                                    temp2.number = num4now;
                                    break;
                                }
                            }
                        }
                        Global.shop_number--;
                        Global.shop_totalprice -= Float.parseFloat(list.get(section).product.get(position).price);
                    }

                    if (num4now == 0) {
                        goodsReduce.setVisibility(View.GONE);
                        selectedCount.setVisibility(View.GONE);
                    } else {
                        goodsReduce.setVisibility(View.VISIBLE);
                        selectedCount.setVisibility(View.VISIBLE);
                        selectedCount.setText(String.valueOf(num4now));
                    }

                    if (isReduce) {
                        if (Global.productsList.get(section).product.get(position).number == 0) {
                            goodsReduce.setVisibility(View.GONE);
                            selectedCount.setVisibility(View.GONE);
                            Log.d("112233", "ok");
                            goodsReduce.setVisibility(View.VISIBLE);
                            selectedCount.setVisibility(View.VISIBLE);
                            selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
                        }

                        // Categories listing this product keep its new count while it is positive
                        // and lose their entry once it reaches 0.
                        for (CateList cate : Global.productsList) {
                            for (Product product : cate.product) {
                                if (TextUtils.equals(product.product_id, pid)) {
                                    if (num4now > 0) {
                                        Global.selectedProduct.put(cate.cate_id, num4now);
                                    } else if (Global.selectedProduct.containsKey(cate.cate_id)) {
                                        Global.selectedProduct.remove(cate.cate_id);
                                    }
                                }
                            }
                        }

                        // A null ball and location tell orderTips to skip the animation.
                        goodsListener.orderTips(null, null);
                    }
                }
            });

            return layout;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            LinearLayout layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.adapter_section_header, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            ((TextView) layout.findViewById(R.id.textItem)).setText(list.get(section).title);

            // 发送消息 上下滑动时更新左侧列表
            Message msg = new Message();
            // Every header bind posts its section index to mHandler, so scrolling the right list
            // moves the left highlight to the category whose header was drawn last.
            msg.what = section;
            mHandler.sendMessage(msg);

            return layout;
        }
    }

    // handler
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a change of section updates the static leftAdapter, whose rows share their
            // indexes with the sections.
            if (msg.what != header) {
                header = msg.what;
                position = msg.arg1;
                leftAdapter.curPosition = header;//头部标志
                leftAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ShowCarEvent delivery once the view is gone; the static adapter and handler stay
        // in place.
        EventBus.getDefault().unregister(this);
    }
}
