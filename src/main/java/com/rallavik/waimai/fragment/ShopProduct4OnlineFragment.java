/*
 * Shows a shop's products in a two-column grid, keeps the cart counters in the shared Global
 * fields in step with taps made here, and shows the cart in a bottom popup. initView takes the
 * categories from Global.shopData and restores counts from ShopNumberCache under "shop_<shop_id>".
 * It then rebuilds shop_number and shop_totalprice from shop_maps for plain products and
 * selectedProduct4Des for spec products, and flattens the categories into the adapter. Tapping buy
 * on a plain product raises its count up to its stock, runs the fly-to-cart animation and saves
 * through the OnGoodsListener, while spec products open GoodsDetailActivity. A ShowCarEvent
 * rebuilds the cart rows in getShopOrder and toggles the popup, whose listener re-checks the
 * minimum order, saves or clears the cache and starts checkout. Totals reach the rest of the
 * screen only as ShopCountEvent, TotalPriceEvent and ShopCarEvent posts, and the EventBus
 * registration made in initView is undone in onDestroyView.
 */
package com.rallavik.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.SubmitOrderActivity;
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
import com.rallavik.waimai.widget.GridSpacingItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopProduct4OnlineFragment extends Fragment {
    /**
     * Created in initView. The plain-product buy handler calls it after each accepted add, to
     * animate the ball and persist the cart.
     */
    private SectionedAdapter.OnGoodsListener mEventGoods;
    /**
     * Cache key "shop_<shop_id>", set in initView and used by every cache call here; it is also
     * passed to GoodsDetailActivity. Being static, it is shared by all instances.
     */
    static String key;
    static int position = 0;
    /**
     * Created once per fragment in initView and reused; show() replaces its content view and size
     * on every opening.
     */
    private PopupWindow popupWindow;
    SectionedAdapter rightAdapter;
    @BindView(R.id.hcm_recv_productlist)
    RecyclerView mRightLv;
    ShopCarAdapter shopCarAdapter;
    Data data;
    List<CateList> cateList = new ArrayList<>();
    /**
     * selectedProducts, mSpecList and mPosList are parallel. getShopOrder appends to all three
     * together, so index k gives a cart row, its category index i and its in-category index j.
     */
    List<Product> selectedProducts = new ArrayList<>();
    List<Integer> mPosList = new ArrayList<>();
    List<Integer> mSpecList = new ArrayList<>();
    /**
     * Latest overlay made by setAnim; each animation also keeps its own layer in a local variable.
     */
    private ViewGroup anim_mask_layout;//动画层


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's root params are ignored and nothing is attached here; the
        // fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fm_shop_product_list4online, null);
        ButterKnife.bind(this, view);
        // A failure anywhere in initView, such as a plain-product price that does not parse, is
        // logged and written to the crash file. The partly set-up view is still returned, so the
        // grid may be left without an adapter.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.saveCrashInfo2File(e);
        }
        return view;
    }

    /**
     * Must run after ButterKnife.bind because it uses mRightLv. It restores the cart, rebuilds the
     * global counters from the catalog and fills the grid; an empty catalog only posts zero
     * totals.
     */
    private void initView() {
        try {
            // If Global.shopData or its detail is null, the catch below swallows the error, key
            // keeps its earlier value and cateList stays the empty initial list, which leads to
            // the empty-catalog branch.
            key = "shop_" + Global.shopData.detail.shop_id;
            cateList = Global.shopData.catelist;

            if (popupWindow == null) {
                // The height of 55 is only a starting size; show() sets the width to the display
                // width and the height to WRAP_CONTENT before showing.
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, 55);//初始化购物车页面
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Routes ShowCarEvent posts to the ShowCar method; onDestroyView unregisters, so each view
        // creation registers again.
        EventBus.getDefault().register(this, "ShowCar", ShowCarEvent.class);

        // init product list
        mRightLv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRightLv.addItemDecoration(new GridSpacingItemDecoration(2, 10, 10, true));
        rightAdapter = new SectionedAdapter();
        initProductAdapter();
        // Starts the ball animation when a ball is given and posts ShopCarEvent. It then either
        // clears the cache or writes the current globals into it.
        mEventGoods = new SectionedAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                if (ball != null) {//加了以后的动画
                    setAnim(ball, startLocation);
                }
                getBottomStutas();
                // Clearing happens only when shop_maps has no entries at all and a cached cart
                // exists; a map that merely holds zero counts takes the else branch and is saved.
                if (Global.shop_maps.size() == 0 && ShopNumberCache.getInstance().isExist(key)) {//如果购物车里面的数量为0并且本地缓存里保存了
                    EventBus.getDefault().post(new ShopCountEvent(false));//回到店铺页面时，给最上面那个红点标记赋值 不显示
                    Global.shop_totalprice = 0;//清空价格
                    EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:166"));//回到店铺页面时，最下面显示
                    ShopNumberCache.getInstance().clearAccount(key);//缓存清空
                } else {//购物车中不为空   加一的情况
                    FoundGoods foundGoods;
                    if (ShopNumberCache.getInstance().isExist(key)) {//购物车中已经缓存数据了
                        // The entry is read through FoundNumberCache, while its existence was
                        // checked in ShopNumberCache. All five fields are then overwritten, so
                        // only the object itself is reused.
                        foundGoods = FoundNumberCache.getInstance().loadAccount(key);//读取缓存文件
                    } else {
                        foundGoods = new FoundGoods();//新建实体类，添加数据
                    }
                    foundGoods.maps = Global.shop_maps;//商品id  和数量
                    foundGoods.Des = Global.selectedProduct4Des;//已选择的产品详情  规格商品被选择产品详情  产品ID_规格ID 商品详情  null是产品唯一标示
                    foundGoods.number = Global.shop_number;//商品数量
                    foundGoods.totalprice = Global.shop_totalprice;//商品价格
                    foundGoods.selectedProduct = Global.selectedProduct;//分类id对应已选数量
                    EventBus.getDefault().post(new ShopCountEvent(true));//回到菜单界面时，给红点赋值
                    EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice), getClass().getSimpleName() + ".java:213"));//回到店铺界面时，最下面显示
                    ShopNumberCache.getInstance().saveAccount(foundGoods, key);//保存到缓存中

                }
            }
        };


        if (cateList.size() != 0) {//商品不为空时
            if (!Global.Tag.equals("Again")) {//不是重新加载
                // Unless Global.Tag is "Again", the maps are restored from the cached entry;
                // loadAccount is called once per field, each time with the same key.
                if (ShopNumberCache.getInstance().isExist(key)) {//购物车中有缓存
                    Log.e("++++++++++", "Menu1111");
                    Global.shop_maps = ShopNumberCache.getInstance().loadAccount(key).maps;//赋值:商品id  商品数量（不带规格的）
                    Global.shop_totalprice = ShopNumberCache.getInstance().loadAccount(key).totalprice;//总价格
                    Global.shop_number = ShopNumberCache.getInstance().loadAccount(key).number;//购物车总数
                    Global.selectedProduct = ShopNumberCache.getInstance().loadAccount(key).selectedProduct; //分类id对应已选数量
                    Global.selectedProduct4Des = ShopNumberCache.getInstance().loadAccount(key).Des;//规格商品的已选详情
                } else {
                    Log.e("++++++++++", "Menu2222");
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;

                }
            }
            // Tag is consumed here. The counters are zeroed in every case because the loop below
            // rebuilds shop_number and shop_totalprice from shop_maps and selectedProduct4Des,
            // overwriting the cached number and totalprice restored above.
            Global.Tag = "";
            Global.shop_number = 0;
            Global.shop_totalprice = 0;
            //get product id list
            HashSet<String> pids = new HashSet<String>();

            // pids spans all categories, so a product listed under two categories is counted once,
            // at its first category. Its later copies also skip the shop_goods_maps and
            // selectedProduct updates.
            for (int i = 0; i < cateList.size(); i++) {//遍历分类列表
                int number = 0;
                for (int j = 0; j < cateList.get(i).product.size(); j++) {//遍历产品列表
                    String tmppid = cateList.get(i).product.get(j).product_id;
                    // A product id already seen is skipped, and the scan of the current category
                    // goes on.
                    if (pids.contains(tmppid)) {//本次循环中是否有重复
                        continue;
                    } else {
                        pids.add(tmppid);//记录已处理的产品id
                    }
                    // Spec products are totalled from selectedProduct4Des under
                    // "productId_specId". Example: key "p1_s2" with spec price "10" and entries
                    // holding 1 and 2 adds 3 to shop_number and 30 to shop_totalprice. A spec
                    // price that fails to parse skips only that spec.
                    if (cateList.get(i).product.get(j).is_spec.equals("1")) {//商品是拥有规格的
                        for (int m = 0; m < cateList.get(i).product.get(j).spec.size(); m++) {//遍历规格列表
                            number += cateList.get(i).product.get(j).spec.get(m).number;
                            try {
                                // 解析描述来自选择产品
                                String bigkey = cateList.get(i).product.get(j).product_id + "_" + cateList.get(i).product.get(j).spec.get(m).spec_id;//标识商品
                                float tmpPrice = Float.parseFloat(cateList.get(i).product.get(j).spec.get(m).price);//这个产品的价格
                                if (Global.selectedProduct4Des.containsKey(bigkey)) {//该规格是否有已选详情
                                    for (Map.Entry<String, Integer> entry : Global.selectedProduct4Des.get(bigkey).entrySet()) {//遍历具体产品
                                        if (entry.getValue() != null) {//具体产品不为空
                                            Global.shop_number += entry.getValue();//购物车总数量
                                            Global.shop_totalprice += entry.getValue() * tmpPrice;//购物车总价格
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Plain products take their count from shop_maps, and an unknown id is
                        // seeded with 0 so later lookups find it. Example: price "3.5" with a
                        // stored count of 2 sets number to 2 and adds 2 and 7.0 to the counters. A
                        // bad price here is not caught locally and ends initView.
                        if (Global.shop_maps.get(cateList.get(i).product.get(j).product_id) == null) {
                            Global.shop_maps.put(cateList.get(i).product.get(j).product_id, 0);
                            cateList.get(i).product.get(j).number = 0;
                        } else {
                            cateList.get(i).product.get(j).number = Global.shop_maps.get(cateList.get(i).product.get(j).product_id);


                            Global.shop_number += cateList.get(i).product.get(j).number;

                            number += cateList.get(i).product.get(j).number;
                            Global.shop_totalprice += Float.parseFloat(cateList.get(i).product.get(j).price) * cateList.get(i).product.get(j).number;
                        }
                    }
                    // Records the product's index j within the category only when that category is
                    // the product's own cate_id, and never replaces an earlier entry.
                    if (Global.shop_goods_maps.get(cateList.get(i).product.get(j).product_id) == null) {
                        if (cateList.get(i).cate_id.equals(cateList.get(i).product.get(j).cate_id))//选择了同样的分类
                            Global.shop_goods_maps.put(cateList.get(i).product.get(j).product_id, j);//产品对应第几个分类的第几个
                    }
                    // Written after each product with this category's running sum, spec numbers
                    // included, so the last write holds the category total. Example: counts 2 then
                    // 1 write 2, then 3. It is keyed by the product's cate_id, not by the loop
                    // category's.
                    Global.selectedProduct.put(cateList.get(i).product.get(j).cate_id, number);

                }
                // Maps each category id to its first index in cateList.
                if (Global.shop_type_maps.get(cateList.get(i).cate_id) == null) {//添加分类
                    Global.shop_type_maps.put(cateList.get(i).cate_id, i);
                }
            }
            // A zero total posts the literal "0" rather than a formatted value.
            if (Global.shop_totalprice == 0) {



                EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:254"));//底部显示价格
            } else {


                EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice), getClass().getSimpleName() + ".java:256"));//底部显示价格
            }
            EventBus.getDefault().post(new ShopCountEvent(true));
            getBottomStutas();

            // Global.productsList becomes the same list object as Global.shopData.catelist, so
            // count changes made through either one are shared.
            Global.productsList = cateList;
            List<Product> mProductData = new ArrayList<>();
            for (int i = 0; i < cateList.size(); i++) {
                for (int j = 0; j < cateList.get(i).product.size(); j++) {
                    // Each product records its category index and its in-category index; item
                    // clicks pass these to GoodsDetailActivity as section and position. Unlike the
                    // counting loop, the flat list keeps duplicate products.
                    cateList.get(i).product.get(j).section = i;
                    cateList.get(i).product.get(j).position = j;
                }
                mProductData.addAll(cateList.get(i).product);
            }
            mRightLv.setAdapter(rightAdapter);
            rightAdapter.setNewData(mProductData);
        } else {


            // With no categories only shop_number is reset, and a price of "0" is posted;
            // shop_totalprice itself is left as it was.
            Global.shop_number = 0;

            EventBus.getDefault().post(new ShopCountEvent(true));
            EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:270"));
        }
    }


    /**
     * 点击购物车显示选购的商品信息
     */
    public void ShowCar(ShowCarEvent event) {
        // Rebuilds the cart rows first, so the empty check and the popup both reflect the current
        // globals. A second ShowCarEvent while the popup is open closes it.
        getShopOrder();
        if (selectedProducts.size() == 0) {
            ToastUtil.show(ResUtil.getString(R.string.暂无商品));
        } else {
            if (!popupWindow.isShowing()) {
                show();
            } else
                popupWindow.dismiss();
        }
    }

    /**
     * Builds a fresh cart view on every opening and binds it to the three parallel row lists
     * filled by getShopOrder. Its listener keeps the popup, the cache and the shop screen in step
     * as rows change.
     */
    private void show() {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))//弹出购物车
                .inflate(R.layout.pop_shopcar, null);
        if (getActivity() != null && getActivity() instanceof ShopActivity) {
            ShopActivity av = (ShopActivity) getActivity();
            ImageView imgShopCar = (ImageView) view.findViewById(R.id.shop_car_iv);
            imgShopCar.setImageResource(av.imgPath4shopCarIv);
        }
        popupWindow.setContentView(view);
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setAnimationStyle(R.style.pw);
        // Overrides the starting size set in initView with the full display width and a height
        // that fits the content.
        popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Anchored at the bottom of ShopActivity.root, so the host must have set that static view
        // before the cart opens.
        popupWindow.showAtLocation(ShopActivity.root, Gravity.BOTTOM, 0, 0);

        // The dim layer made visible further down is hidden again however the popup closes: by an
        // outside touch, by clearing the cart or by another ShowCarEvent.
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
        mPopCountTv.setText("" + Global.shop_number);

        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
        // Below min_amount the button shows the shortfall. For example, min_amount "20" with total
        // 15.5 shows 4.5, and the button is disabled until orderTips finds the minimum reached.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mPopSettlementTv.setBackgroundResource(R.color.gray);
            mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", "" + tip) + getActivity().getString(R.string.元));
            mPopSettlementTv.setEnabled(false);
        } else {
            mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
            mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
        }

        // Runs after the cart adapter changes a row. It re-derives the button state from the new
        // total, then saves, clears or leaves the cache depending on whether a cached entry exists
        // and whether shop_number is zero.
        shopCarAdapter = new ShopCarAdapter(getActivity(), new ShopCarAdapter.OnOrderListener() {
            @Override
            public void orderTips() {
                if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                    float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
                    mPopSettlementTv.setBackgroundResource(R.color.gray);
                    mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", "" + tip) + getActivity().getString(R.string.元));
                    mPopSettlementTv.setEnabled(false);
                } else {
                    mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
                    mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
                    mPopSettlementTv.setEnabled(true);
                }

                getBottomStutas();

                // With an existing cache, a non-zero count overwrites and saves the entry and
                // refreshes the popup. A zero count hides the badge, zeroes the total, posts the
                // empty state and deletes the entry.
                if (ShopNumberCache.getInstance().isExist(key)) {//购物车是否有缓存
                    Log.e("+++++++++++", "11111");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "22222");
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);//读取本地缓存的购物车信息

                        foundGoods.maps = Global.shop_maps;//赋值:商品id  商品数量（不带规格的）
                        foundGoods.Des = Global.selectedProduct4Des;//已选择的产品详情  规格商品被选择产品详情  产品ID_规格ID 商品详情  null是产品唯一标示
                        foundGoods.number = Global.shop_number;//购物车的数量
                        foundGoods.totalprice = Global.shop_totalprice;//购物车总价格
                        foundGoods.selectedProduct = Global.selectedProduct;//分类id对应已选数量

                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);//保存缓存购物车
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText("" + Global.shop_number);

                        EventBus.getDefault().post(new ShopCountEvent(true));
                        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice), getClass().getSimpleName() + ".java:412"));

                        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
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
                    // With no cache yet, a non-zero count creates the first entry; a zero count
                    // changes nothing beyond the button state and the ShopCarEvent.
                    Log.e("+++++++++++", "44444");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "55555");
                        FoundGoods foundGoods = new FoundGoods();//实体类读入数据
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        foundGoods.selectedProduct = Global.selectedProduct;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);//保存
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText("" + Global.shop_number);
                        EventBus.getDefault().post(new ShopCountEvent(true));
                        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice), getClass().getSimpleName() + ".java:441"));

                        mPopTotalPriceTv.setText(getActivity().getString(R.string.钱) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
                    }
                }
            }
        });
        // The three lists are passed together, and entries at the same index describe one row.
        shopCarAdapter.setSelectedProducts(selectedProducts);
        shopCarAdapter.setmPosList(mPosList);
        shopCarAdapter.setmSpecList(mSpecList);
        mOrderLv.setAdapter(shopCarAdapter);
        Utils.setListViewHeightBasedOnChildren(mOrderLv);
        // Shown while the popup is up and hidden by the dismiss listener above.
        ShopActivity.mTransparentLl.setVisibility(View.VISIBLE);
        mCleanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("++++++++++", "mCleanLl");
                final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getString(R.string.温馨提示)).setMessage(getString(R.string.您确定要清空购物车吗))
                        .setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Resets every count: spec numbers and their selectedProduct4Des
                                // entries, plus plain product numbers and their shop_maps entries.
                                // shop_maps is then emptied entirely, so a later initView seeds
                                // zero entries again.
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

                                                String key = Global.productsList.get(i).product.get(j).product_id + "_" + Global.productsList.get(i).product.get(j).spec.get(m).spec_id;
                                                if (Global.selectedProduct4Des.containsKey(key)) {
                                                    Utils.syso("delete key : " + key);
                                                    Global.selectedProduct4Des.remove(key);
                                                }
                                            }
                                        } else {
                                            if (Global.productsList.get(i).product.get(j).number != 0) {
                                                Global.productsList.get(i).product.get(j).number = 0;
                                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                                            }
                                        }
                                    }
                                }

                                Global.shop_maps.clear();

                                EventBus.getDefault().post(new ShopCountEvent(false));
                                // key here is the fragment's static cache key; the key declared
                                // inside the loop above is out of scope at this point.
                                ShopNumberCache.getInstance().clearAccount(key);

                                EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:493"));
                                // Dismissing also hides the dim layer through the dismiss
                                // listener.
                                popupWindow.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("++++++++++", "setNegativeButton");
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });

        mPopSettlementTv.setOnClickListener(new View.OnClickListener() {//弹出界面内点击结算
            @Override
            public void onClick(View view) {
                // A shop_status of "0" closes the shop screen instead of checking out. Otherwise a
                // missing token opens login, and a present one opens SubmitOrderActivity with the
                // shop id, the total as a string and from set to "online".
                if (TextUtils.equals(ShopActivity.shop_status, "0")) {
                    if (getActivity() != null)
                        ((ShopActivity) getActivity()).finishSelf();
                } else {
                    Intent intent = new Intent();
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), SubmitOrderActivity.class);
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", "" + Global.shop_totalprice);
                        intent.putExtra("from", "online");
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * 获取订单
     */
    private void getShopOrder() {
        // Rebuilds the three parallel lists from Global.productsList. Plain products with a
        // non-zero count are added as the catalog objects themselves, and each selected spec entry
        // becomes a new Product row.
        selectedProducts.clear();
        mPosList.clear();
        mSpecList.clear();
        Map<String, Boolean> shopcar = new HashMap<String, Boolean>();
        HashSet<String> pids = new HashSet<String>();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                String tmppid = Global.productsList.get(i).product.get(j).product_id;
                // As in initView, a repeated product id is skipped and the scan goes on.
                if (pids.contains(tmppid)) {
                    continue;
                } else {
                    pids.add(tmppid);
                }
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {

                        try {
                            Product tmpSpecProduct = Global.productsList.get(i).product.get(j).spec.get(m);
                            // 解析描述来自选择多个商品
                            String bigkey = Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id;
                            // A spec with no selection gets an empty map, so the inner loop does
                            // nothing for it.
                            LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(bigkey);
                            if (selectedProductDes == null)
                                selectedProductDes = new LinkedHashMap<String, Integer>();
                            for (String key : selectedProductDes.keySet()) {
                                // Unboxing a null value throws here, and the catch below then
                                // skips the rest of this spec.
                                int number4desc = selectedProductDes.get(key);
                                // Only entries with a count of at least 1 become rows.
                                if (selectedProductDes.get(key) >= 1) {
                                    Product product = new Product();
                                    product.title = Global.productsList.get(i).product.get(j).title + "(" + tmpSpecProduct.spec_name + key + ")";
                                    Utils.syso("title " + product.title);
                                    product.price = tmpSpecProduct.price;
                                    // Example: product "p1", spec "s2" and entry key "k" give the
                                    // id "p1_s2_k"; the title appends the spec name and the key in
                                    // parentheses.
                                    product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id + "_" + key;
                                    product.number = number4desc;
                                    product.is_spec = "1";
                                    // shopcar drops a second row with the same composed id and
                                    // keeps the first.
                                    if (shopcar.get(product.product_id) == null) {
                                        shopcar.put(product.product_id, false);
                                        selectedProducts.add(product);
                                        mSpecList.add(i);
                                        mPosList.add(j);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (Global.productsList.get(i).product.get(j).number != 0) {
                        selectedProducts.add(Global.productsList.get(i).product.get(j));
                        // mSpecList gets the category index i and mPosList the in-category index j
                        // of the added row.
                        mSpecList.add(i);
                        mPosList.add(j);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        // Runs after the view is created, so key is already set. It re-posts the current totals
        // and writes the globals into the cached entry, but only updates an existing entry and
        // never creates one.
        super.onResume();
        EventBus.getDefault().post(new ShopCountEvent(true));
        EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice), getClass().getSimpleName() + ".java:572"));
        getBottomStutas();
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
        // Posts an empty ShopCarEvent; the fragment keeps no state of its own for it.
        EventBus.getDefault().post(new ShopCarEvent());
    }


    private void initProductAdapter() {
        // A tap on the whole card always opens the detail screen with the product id, the category
        // index as section, the in-category index as position, the cache key and the host's from
        // value. The host is cast to ShopActivity, so the fragment must live there.
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() != null) {
                    Intent goodsI = new Intent(getActivity(), GoodsDetailActivity.class);
                    goodsI.putExtra("product_id", rightAdapter.getItem(position).product_id);
                    goodsI.putExtra("position", rightAdapter.getItem(position).position);
                    goodsI.putExtra("section", rightAdapter.getItem(position).section);
                    goodsI.putExtra("key", key);
                    goodsI.putExtra("from", ((ShopActivity) getActivity()).from);
                    startActivity(goodsI);
                }
            }
        });
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The tag set in convert is "1" for spec products, which are chosen on the detail
                // screen, and "0" for plain ones.
                if (TextUtils.equals("1", (String) view.getTag())) {//是拥有规格的，跳转到商品详情
                    if (getActivity() != null) {
                        Intent goodsI = new Intent(getActivity(), GoodsDetailActivity.class);
                        goodsI.putExtra("product_id", rightAdapter.getItem(position).product_id);
                        goodsI.putExtra("position", rightAdapter.getItem(position).position);
                        goodsI.putExtra("section", rightAdapter.getItem(position).section);
                        goodsI.putExtra("key", key);
                        goodsI.putExtra("from", ((ShopActivity) getActivity()).from);
                        startActivity(goodsI);
                    }
                } else {//不拥有规格  点击加号，直接添加和数量
                    // stock is compared as a float against the current count, which comes from
                    // shop_maps and defaults to 0 for an unseen id. Example: stock "3" lets taps
                    // raise the count 0 to 1, 2 and 3, and the fourth tap shows the toast.
                    float sku = Utils.toFloat(rightAdapter.getItem(position).stock);
                    String pid = rightAdapter.getItem(position).product_id;
                    int num4now = Global.shop_maps.containsKey(pid) ? Global.shop_maps.get(pid) : 0;
                    boolean isAdd = true;
                    if (num4now != sku) {
                        Global.shop_maps.put(pid, ++num4now);
                        // break leaves only the inner loop, so every category that lists this
                        // product gets the new number.
                        for (CateList temp : Global.productsList)
                            for (Product temp2 : temp.product) {
                                if (TextUtils.equals(temp2.product_id, pid)) {
                                    temp2.number = num4now;
                                    break;
                                }
                            }
                        // Each accepted add moves shop_number by one and the total by one unit
                        // price.
                        Global.shop_number++;
                        Global.shop_totalprice += Float.parseFloat(rightAdapter.getItem(position).price);
                    } else {
                        isAdd = false;
                        ToastUtil.show(ResUtil.getString(R.string.不能再加啦));
                        // A refused add writes the stock value into shop_maps and skips both the
                        // animation and the save in orderTips.
                        Global.shop_maps.put(pid, (int) sku);
                    }
                    int[] startLocation = new int[2];
                    view.getLocationInWindow(startLocation);
                    final ImageView ball = new ImageView(getActivity());
                    ball.setImageResource(R.mipmap.icon_ball_anim);
                    // These 60x60 params are replaced by addViewToAnimLayout with WRAP_CONTENT, so
                    // the ball takes the size of its drawable.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
                    ball.setLayoutParams(params);

                    //开始执行动画
                    if (isAdd) {
                        // Every category that lists the product gets this product's new count as
                        // its selectedProduct value.
                        for (CateList cate : Global.productsList)
                            for (Product product : cate.product)
                                if (TextUtils.equals(product.product_id, pid)) {
                                    Global.selectedProduct.put(cate.cate_id, num4now);
                                }
                        // Starts the ball animation and saves the updated globals to the cache.
                        mEventGoods.orderTips(ball, startLocation);
                    }


                }

            }
        });
    }

    public void setAnim(final View v, int[] startLocation) {
        // Flies the ball from the tapped button toward the cart icon: X moves linearly while Y
        // accelerates, giving a curved path over 300 ms.
        anim_mask_layout = null;
        // Every call adds a new full-screen layer to the decor view; it is removed when the
        // animation ends.
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        Activity av = getActivity();
        // Outside ShopActivity endLocation stays (0, 0), so the ball moves toward the top of the
        // window.
        if (av != null && av instanceof ShopActivity) {
            ShopActivity shopActivity = ((ShopActivity) av);
            shopActivity.mShopCarIv.getLocationInWindow(endLocation);// mShopCarIv是底部的购物车图标
        }
        // endX ends the ball 40 pixels from the window's left edge, not at the icon's x. Example:
        // start (500, 800) and icon y 1700 give endX -460 and endY 900.
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标


        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false means the children do not share one interpolator, so X stays linear and Y
        // accelerating; the duration set on the set applies to both.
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

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // layer is the local copy, so a newer setAnim call that replaced anim_mask_layout
                // cannot make this animation remove the wrong overlay.
                Utils.removeLater(layer);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * @return 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Adds a full-screen transparent LinearLayout on top of the decor view to act as the
        // ball's parent; every such layer gets the same id.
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
        // Only sets margins equal to the window location, placing the ball's top-left corner where
        // the tapped view's is; the caller has already added the view to the layer.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Grid adapter for the flattened product list. It fills each card and tags the buy button so
     * the fragment's child-click handler can tell spec products from plain ones; it holds no cart
     * state.
     */
    public static class SectionedAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder tmp = super.onCreateViewHolder(parent, viewType);
            // Scales each new card's dimensions through AutoLayout's AutoUtils before it is bound.
            AutoUtils.autoSize(tmp.getConvertView());
            return tmp;
        }

        /**
         * Implemented in the fragment as mEventGoods; a null ball skips the animation.
         */
        public interface OnGoodsListener {
            void orderTips(ImageView ball, int[] startLocation);
        }

        public SectionedAdapter() {
            super(R.layout.adapter_online_shop_product_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Product item) {
            // Images come from Api.BASE_FILE_URL unless isQiniu is "1", in which case
            // Api.qiniu_host is used; a failed load shows hcm_product_default.
            String logoUrl = Api.BASE_FILE_URL + item.photo;//商品图片
            if (TextUtils.equals("1", item.isQiniu)) {
                logoUrl = Api.qiniu_host + item.photo;//商品图片
            }
            Glide.with(mContext).
                    load(logoUrl)
                    .error(R.mipmap.hcm_product_default)
                    .transform(new GlideRoundTransform(mContext, 2))
                    .into((ImageView) holder.getView(R.id.shop_logo));

            holder.setText(R.id.hcm_tmp2, item.title);//商品名字

            holder.setText(R.id.hcm_tmp, ResUtil.getString(R.string.钱) + item.price);//价格

            holder.setText(R.id.hcm_tmp1, "已售" + item.sales + ResUtil.getString(R.string.no份));
            TextView tvBuy = holder.getView(R.id.hcm_tmp_buy);
            String str = "购买";
            // The tag is reset to "0" first because holders are recycled and may still carry "1"
            // from a spec product.
            tvBuy.setTag("0");
            if (TextUtils.equals("1", item.is_spec)) {
                str = "选规格";
                tvBuy.setTag("1");
            }
            tvBuy.setText(str);

            // Sends taps on the buy button to the fragment's OnItemChildClickListener instead of
            // the item click.
            holder.addOnClickListener(R.id.hcm_tmp_buy);
        }


    }


}
