/*
 * Shows one product's detail page and lets the user change how many of it sit in the shop cart,
 * keeping the shared cart state in Global in step. initViewOrData reads the intent extras and
 * calls initData, which sets up the fading title bar, paints the bottom bar and fetches the
 * product through requestDetail. onClick adjusts the counts, the totals and the per-description
 * maps in Global, then saves them under key through getCacheData. The cart popup is rebuilt from
 * Global by getShopOrder each time it opens.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ShopCarAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.FoundGoods;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.model.ProductDesc;
import com.rallavik.waimai.model.ShopNumberCache;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ScreenScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.shop_share)
    ImageView shopShare;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.scroll_view)
    ScreenScrollView scrollView;
    @BindView(R.id.shop_car_iv)
    ImageView mShopCarIv;
    @BindView(R.id.shop_count)
    TextView mShopCountTv;
    @BindView(R.id.total_price)
    TextView mTotalPriceTv;
    @BindView(R.id.choose_ok)
    AppCompatButton mCommitBtn;
    @BindView(R.id.shop_car_rl)
    RelativeLayout mShopCarRl;
    @BindView(R.id.order_transparent)
    LinearLayout mTransparentLl;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.hcm_tmp_gp)
    LinearLayout mGp_desc;

    @BindView(R.id.shop_reduce)
    ImageView shopReduce;
    @BindView(R.id.shop_add)
    ImageView shopAdd;
    @BindView(R.id.specification_list)
    TagFlowLayout specificationList;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_sell_count)
    TextView shopSellCount;
    @BindView(R.id.shop_price)
    TextView shopPrice;
    @BindView(R.id.shop_buy_count)
    TextView shopBuyCount;
    @BindView(R.id.shop_intro)
    TextView shopIntro;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.hmc_goods_title)
    TextView mTvTitle;
    /**
     * section picks the category entry in Global.productsList and position picks the product
     * inside it. They must name the same product as product_id, because the count handling reads
     * both.
     */
    int position;
    int section;
    /**
     * Null until requestDetail's success callback assigns it.
     */
    Items detail;
    /**
     * Spec names in detail.spec order, so a tag's index in specificationList is also its index
     * into the spec lists.
     */
    List<String> markList = new ArrayList<>();
    String product_id;
    ShopCarAdapter shopCarAdapter;
    /**
     * Created once in initData and reused for every opening; show() replaces its content and size
     * each time.
     */
    private PopupWindow popupWindow;
    private ViewGroup anim_mask_layout;
    /**
     * Rows of the cart popup, rebuilt by getShopOrder. mSpecList and mPosList hold each row's
     * section and position.
     */
    List<Product> selectedProducts = new ArrayList<>();

    /**
     * Cache key under which ShopNumberCache stores this cart's state, taken from the "key" extra.
     */
    String key;
    /**
     * "online" changes the icons and title; when the extra is empty it becomes "waimai". Either
     * value is forwarded to SubmitOrderActivity.
     */
    private String from;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // getExtras() is read without a null check, so this screen has to be started with an
        // extras bundle.
        from = getIntent().getExtras().getString("from");
        if (TextUtils.isEmpty(from)) {
            from = "waimai";
        }
        View v = findViewById(R.id.choose_ok);
        ViewGroup.MarginLayoutParams ll = new ViewGroup.MarginLayoutParams
                (20, 20);
        ll.setMargins(0, 0, 25, 0);//4个参数按顺序分别是左上右下
        // choose_ok is pinned to the right edge of its RelativeLayout parent by adding
        // ALIGN_PARENT_RIGHT to the params it already has.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v.setLayoutParams(lp);
        position = getIntent().getExtras().getInt("position");
        section = getIntent().getExtras().getInt("section");
        product_id = getIntent().getExtras().getString("product_id");
        key = getIntent().getExtras().getString("key");
        // Runs after the extras are read, because requestDetail sends product_id and its callbacks
        // index Global.productsList with section and position.
        initData();
        // Only "online" swaps the cart icon and uses the first title; every other source keeps the
        // layout's icon and takes the second title.
        if (TextUtils.equals(from, "online")) {
            mShopCarIv.setImageResource(R.mipmap.shop_car4online);
            mTvTitle.setText("商品详情");
        } else {
            mTvTitle.setText("菜品详情");
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected View putHeadView() {
        // titleLayout is handed to BaseActivity as the header view; initData fades its background
        // as the page scrolls.
        return titleLayout;
    }

    @Override
    protected boolean isUseButterKnife() {
        // Reports that this screen's views are bound through the @BindView and @OnClick
        // annotations.
        return true;
    }

    private void initData() {
        // 55 is only the initial height. show() sets the width to the screen width and the height
        // to WRAP_CONTENT before each display.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, 55);
        // The title bar starts fully transparent over the product image, and the scroll listener
        // below raises its alpha as the image scrolls away.
        titleLayout.getBackground().setAlpha(0);
        scrollView.setOnChangeListener(new ScreenScrollView.onScrollChanged() {
            @Override
            public void onChanged(int l, int t, int oldl, int oldt) {
                // Skipped until the image has been laid out with a positive height, because the
                // height is used as a divisor below.
                if (shopImg != null && shopImg.getHeight() > 0) {
                    int height = shopImg.getHeight();
                    if (t < height) {
                        // Alpha grows linearly with the scroll offset: with an image height of 300
                        // and t = 150, 150/300*255 = 127.5, cast to 127. A negative t is clamped
                        // to 0, and from t >= height on the bar is fully opaque.
                        int alpha = (int) (new Float(t) / new Float(height) * 255);
                        if (alpha <= 0) {
                            alpha = 0;
                        }
                        titleLayout.getBackground().setAlpha(alpha);
                    } else {
                        titleLayout.getBackground().setAlpha(255);
                    }
                }
            }
        });

        // Paints the bottom bar from the current Global totals before the detail arrives, so
        // counts already added on the shop list show at once.
        getBottomStatus();

        requestDetail("product/detail");
    }


    /**
     * Sends {"product_id": product_id} to api and fills the page on success. The progress dialog
     * shown here is dismissed in both callbacks. progressWheel is hidden only at the very end of
     * the success path.
     */
    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        String data;
        try {
            // If put fails, the error is printed and an object without product_id is sent.
            obj.put("product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data = obj.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ProgressDialogUtil.dismiss();
                try {

                    // Everything from here on sits inside one try. An exception at any step, such
                    // as an index missing from Global.productsList, stops the rest of the page
                    // setup and leaves progressWheel visible.
                    detail = response.data.detail;
                    shopName.setText(detail.title);
                    shopSellCount.setText(getString(R.string.已售) + detail.sales);
                    shopPrice.setText(getString(R.string.钱) + detail.price);
                    shopIntro.setText(detail.intro);

                    // For spec products the page starts on spec 0. Its price replaces the base
                    // price set just above, and spec_pos is reset to match.
                    if (detail.is_spec.equals("1")) {
                        findViewById(R.id.hcm_tmp_title1).setVisibility(View.VISIBLE);
                        spec_pos = 0;
                        shopPrice.setText(getString(R.string.钱) + detail.spec.get(0).price);
                        Utils.syso("section=" + section + "   position=" + position);

                        // The count comes from the shared Global.productsList entry rather than
                        // from detail, so it shows what was already added on the shop list.
                        shopBuyCount.setText(String.valueOf(Global.productsList.get(section).product.
                                get(position).spec.get(0).number));

                        specificationList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < detail.spec.size(); i++) {
                            markList.add(detail.spec.get(i).spec_name);
                        }
                        // Each tag shows one spec name inflated from adapter_goods_desc_item.
                        specificationList.setAdapter(new TagAdapter<String>(markList) {

                            @Override
                            public View getView(FlowLayout parent, int position, String o) {
                                View v = View.inflate(GoodsDetailActivity.this, R.layout.adapter_goods_desc_item, null);
                                TextView hotTv = (TextView) v.findViewById(R.id.specification_name);
                                hotTv.setText(o);
                                return v;
                            }
                        });

                        // Selecting a spec switches spec_pos. Every later add and reduce, and the
                        // shop_maps key product_id + "_" + spec_pos, then refer to this spec.
                        specificationList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int i, FlowLayout parent) {
                                // The price comes from detail.spec and the count and photo from
                                // the Global spec list, all at the same index i.
                                spec_pos = i;
                                shopPrice.setText(getString(R.string.钱) + detail.spec.get(i).price);

                                shopBuyCount.setText(String.valueOf(Global.productsList.get(section).product.
                                        get(position).spec.get(i).number));

                                Product tmpProduct = Global.productsList.get(section).product.
                                        get(position).spec.get(i);
                                // isQiniu equal to "1" selects Api.qiniu_host as the image prefix;
                                // any other value, null included, uses Api.BASE_FILE_URL. Glide
                                // shows icon_defult if loading fails.
                                if (TextUtils.equals("1", tmpProduct.isQiniu)) {
                                    Glide.with(GoodsDetailActivity.this).load(Api.qiniu_host + tmpProduct.spec_photo).error(R.mipmap.icon_defult).into(shopImg);
                                } else {
                                    Glide.with(GoodsDetailActivity.this).load(Api.BASE_FILE_URL + tmpProduct.spec_photo).error(R.mipmap.icon_defult).into(shopImg);
                                }

                                return false;
                            }
                        });


                        if (markList != null && markList.size() > 0) {
                            // The first spec's photo is shown, matching spec_pos 0.
                            Product product = detail.spec.get(0);
                            if (TextUtils.equals("1", product.isQiniu)) {
                                Glide.with(GoodsDetailActivity.this).load(Api.qiniu_host + product.spec_photo).error(R.mipmap.icon_defult).into(shopImg);
                            } else {
                                Glide.with(GoodsDetailActivity.this).load(Api.BASE_FILE_URL + product.spec_photo).error(R.mipmap.icon_defult).into(shopImg);
                            }
                        }
                    } else {
                        findViewById(R.id.hcm_tmp_title1).setVisibility(View.GONE);

                        // Non-spec products keep their cart count in Global.shop_maps under the
                        // bare product_id. No entry means none are in the cart, shown as "0".
                        if (Global.shop_maps.get(product_id) == null) {
                            shopBuyCount.setText("0");

                        } else {
                            shopBuyCount.setText(String.valueOf(Global.shop_maps.get(product_id)));

                        }
                        if (TextUtils.equals("1", detail.isQiniu)) {
                            Glide.with(GoodsDetailActivity.this).load(Api.qiniu_host + detail.photo).error(R.mipmap.icon_defult).into(shopImg);
                        } else {
                            Glide.with(GoodsDetailActivity.this).load(Api.BASE_FILE_URL + detail.photo).error(R.mipmap.icon_defult).into(shopImg);
                        }
                    }

                    // One group view per ProductDesc is appended to mGp_desc in list order.
                    // formatDescStr depends on this order, matching child i against
                    // detail.desc.get(i).
                    if (response.data.detail.desc != null && response.data.detail.desc.size() > 0) {
                        for (ProductDesc tmpData : response.data.detail.desc) {
                            View v = View.inflate(GoodsDetailActivity.this, R.layout.dview_goods_desc, null);
                            v.setTag(tmpData.desc_id);
                            ((TextView) v.findViewById(R.id.hcm_tmp_title)).setText(tmpData.desc_title + "：");
                            TagFlowLayout tmpTag = (TagFlowLayout) v.findViewById(R.id.hcm_tmp_flowlayout);
                            tmpTag.setAdapter(new TagAdapter<String>(tmpData.desc_info) {
                                @Override
                                public View getView(FlowLayout parent, int position, String o) {
                                    View v = View.inflate(GoodsDetailActivity.this, R.layout.adapter_goods_desc_item, null);
                                    TextView hotTv = (TextView) v.findViewById(R.id.specification_name);
                                    hotTv.setText(o);
                                    return v;
                                }
                            });
                            mGp_desc.addView(v);
                        }
                    }
                    // Stored in Global.share. The shop_share case in onClick opens ShareActivity
                    // without passing any extras.
                    Global.share = response.data.share;
                    progressWheel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the dialog is dismissed and the message logged, so the page stays unfilled
                // with progressWheel showing.
                ProgressDialogUtil.dismiss();
                Utils.syse(msg);

            }
        });
    }

    /**
     * Index of the spec currently selected in specificationList, 0 by default and after loading.
     * Besides indexing the spec lists, it forms shop_maps keys as product_id + "_" + spec_pos.
     * selectedProduct4Des keys use spec_id instead.
     */
    int spec_pos;

    @Override
    @OnClick({R.id.shop_reduce, R.id.shop_add, R.id.back, R.id.shop_share, R.id.choose_ok, R.id.shop_car_rl})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shop_reduce:
                boolean isReduce;
                // For spec products the count lives on the spec entry at spec_pos. At zero the
                // only effects are a toast and writing 0 to this spec's shop_maps entry.
                if (Global.productsList.get(section).product.get(position).is_spec.equals("1")) {
                    if (Global.productsList.get(section).product.get(position).spec.get(spec_pos).number == 0) {
                        ToastUtil.show(this, R.string.不能再减啦);
                        isReduce = false;
                        Global.shop_maps.put(product_id + "_" + spec_pos, 0);
                    } else {
                        isReduce = true;
                        //规格商品-减法计算
                        try {

                            // bigKey is product_id + "_" + spec_id. Its map counts units per
                            // description string, kept in the order each string was first added.
                            final Product tmpSpecProduct = Global.productsList.get(section).product.get(position).spec.get(spec_pos);
                            final String bigKey = Global.productsList.get(section).product.get(position).product_id + "_" + tmpSpecProduct.spec_id;


                            LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(bigKey);
                            if (selectedProductDes == null) {
                                selectedProductDes = new LinkedHashMap<>();
                            }
                            // The most recently inserted description string is the one reduced.
                            // With {",Mild"=2, ",Hot"=1}, one tap leaves {",Mild"=2} and the next
                            // leaves {",Mild"=1}. If the map is empty, kes[kes.length - 1] throws
                            // and the catch prints it, but the counters below are still
                            // decremented.
                            String[] kes = selectedProductDes.keySet().toArray(new String[selectedProductDes.size()]);
                            String key = kes[kes.length - 1];

                            int value = selectedProductDes.get(key);
                            if ((--value) <= 0) {
                                selectedProductDes.remove(key);
                            } else {
                                selectedProductDes.put(key, value);
                            }
                            Global.selectedProduct4Des.put(bigKey, selectedProductDes);
                            Utils.syso("doReduce - " + tmpSpecProduct.spec_name + " : " + key + " : " + selectedProductDes.get(key));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Four pieces of state move together: the spec's number, its shop_maps
                        // entry, the total price (lowered by the spec's price string parsed as a
                        // float) and the overall item count.
                        Global.productsList.get(section).product.get(position).spec.get(spec_pos).number--;
                        Global.shop_maps.put(product_id + "_" + spec_pos, Global.productsList.get(section).product.get(position).spec.get(spec_pos).number);
                        Global.shop_totalprice -= Float.parseFloat(Global.productsList.get(section).product.get(position).spec.get(spec_pos).price);
                        Global.shop_number--;
                        shopBuyCount.setText(Global.productsList.get(section).product.get(position).spec.get(spec_pos).number + "");

                    }

                } else {
                    // Non-spec products follow the same pattern on the product's own number, keyed
                    // in shop_maps by product_id.
                    if (Global.productsList.get(section).product.get(position).number == 0) {

                        ToastUtil.show(this, R.string.不能再减啦);
                        isReduce = false;
                        Global.shop_maps.put(Global.productsList.get(section).product.get(position).product_id, 0);
                    } else {
                        isReduce = true;
                        Global.productsList.get(section).product.get(position).number--;
                        Global.shop_maps.put(Global.productsList.get(section).product.get(position).product_id, Global.productsList.get(section).product.get(position).number);
                        Log.e("+++++++++++++", "price===" + Global.productsList.get(section).product.get(position).price);
                        Global.shop_totalprice -= Float.parseFloat(Global.productsList.get(section).product.get(position).price);
                        Global.shop_number--;
                        shopBuyCount.setText(Global.productsList.get(section).product.get(position).number + "");
                    }
                    shopBuyCount.setText(Global.productsList.get(section).product.get(position).number + "");
                }
                // Global.selectedProduct counts items per category cate_id. A count already at 0
                // is removed instead of going negative, and a category without an entry is left
                // alone.
                if (isReduce) {
                    if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) {
                        int m = Global.selectedProduct.get(Global.productsList.get(section).cate_id);
                        if (m == 0) {
                            Global.selectedProduct.remove(Global.productsList.get(section).cate_id);
                        } else {
                            Global.selectedProduct.put(Global.productsList.get(section).cate_id, --m);
                        }
                    }
                    // getBottomStatus redraws the totals and the button, then getCacheData saves
                    // or clears the cached cart.
                    getBottomStatus();
                    getCacheData();
                }
                break;
            case R.id.shop_add:
                boolean isAdd;
                if (Global.productsList.get(section).product.get(position).is_spec.equals("1")) {
                    Utils.syso("带规格的商品计算-加");
                    // The add limit is the spec's sale_sku capped at 99: a sale_sku of "150" gives
                    // 99 and "5" gives 5. The test below is equality, so adding stops exactly when
                    // the count reaches the limit.
                    float sku = Utils.toFloat(Global.productsList.get(section).product.get(position).spec.get(spec_pos).sale_sku);
                    if (sku > 99) {
                        sku = 99;
                    }
                    //规格商品-加法计算
                    if (Global.productsList.get(section).product.get(position).spec.get(spec_pos).number == sku) {
                        ToastUtil.show(this, R.string.不能再加啦);
                        Global.shop_maps.put(product_id + "_" + spec_pos, (int) sku);
                        isAdd = false;
                    } else {
                        isAdd = true;
                        // The description string built from the currently selected tags becomes
                        // the key for this unit, so units added with different tag choices are
                        // counted separately.
                        final String nowDesStr = formatDescStr();
                        if (!TextUtils.equals(tmpDescStr, nowDesStr)) {
                            tmpDescStr = nowDesStr;
                            Utils.syso("now descStr : " + tmpDescStr);
                        }
                        // The bookkeeping and all four counters sit in this one try, so if
                        // anything throws, the counters skip this tap.
                        try {
                            String bigKey = Global.productsList.get(section).product.get(position).product_id
                                    + "_" + Global.productsList.get(section).product.get(position)
                                    .spec.get(spec_pos).spec_id;
                            LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(bigKey);
                            if (selectedProductDes == null) {
                                selectedProductDes = new LinkedHashMap<>();
                            }
                            // An unseen description starts at 1 and a repeated one is incremented.
                            // Adding twice with ",Mild" and once with ",Hot" gives {",Mild"=2,
                            // ",Hot"=1}.
                            String key = tmpDescStr;
                            if (!selectedProductDes.containsKey(key)) {
                                selectedProductDes.put(key, 1);
                            } else {
                                int count = selectedProductDes.get(key);
                                selectedProductDes.put(key, ++count);
                            }
                            Global.selectedProduct4Des.put(bigKey, selectedProductDes);
                            Global.productsList.get(section).product.get(position).spec.get(spec_pos).number++;
                            Global.shop_maps.put(product_id + "_" + spec_pos, Global.productsList.get(section).product.get(position).spec.get(spec_pos).number);
                            Global.shop_totalprice += Float.parseFloat(Global.productsList.get(section).product.get(position).spec.get(spec_pos).price);
                            Global.shop_number++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    shopBuyCount.setText(Global.productsList.get(section).product.get(position).spec.get(spec_pos).number + "");
                } else {
                    Utils.syso("非规格商品计算");
                    // Non-spec products are limited by stock instead of sale_sku, with the same
                    // cap of 99.
                    float sku = Utils.toFloat(Global.productsList.get(section).product.get(position).stock);
                    if (sku > 99) {
                        sku = 99;

                    }
                    if (Global.productsList.get(section).product.get(position).number == sku) {
                        ToastUtil.show(this, R.string.不能再加啦);
                        isAdd = false;
                        Global.shop_maps.put(Global.productsList.get(section).product.get(position).product_id, (int) sku);

                    } else {
                        isAdd = true;
                        Global.productsList.get(section).product.get(position).number++;
                        Global.shop_maps.put(Global.productsList.get(section).product.get(position).product_id, Global.productsList.get(section).product.get(position).number);
                        Global.shop_totalprice += Float.parseFloat(Global.productsList.get(section).product.get(position).price);
                        Global.shop_number++;
                    }
                    shopBuyCount.setText(Global.productsList.get(section).product.get(position).number + "");
                }

                // The ball animation starts from the tapped button's window position. It runs on
                // every add tap, including one refused at the limit.
                int[] startLocation = new int[2];
                view.getLocationInWindow(startLocation);// 一个是获得当前组件的位置坐标.存储在数组中的是当前组件的位置坐标。
                ImageView ball = new ImageView(this);ball.setImageResource(R.mipmap.icon_ball_anim);// 设置小球的图片
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
                ball.setLayoutParams(params);

                setAnim(ball, startLocation);// 开始执行动画

                // Only a successful add bumps the category count, creating it at 1, and refreshes
                // the cache and the bottom bar.
                if (isAdd) {
                    if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) {
                        int i = Global.selectedProduct.get(Global.productsList.get(section).cate_id);
                        Global.selectedProduct.put(Global.productsList.get(section).cate_id, ++i);
                    } else {
                        Global.selectedProduct.put(Global.productsList.get(section).cate_id, 1);
                    }
                    getCacheData();
                    getBottomStatus();
                }

                break;
            case R.id.shop_share:
                // The share screen opens with the dialog_open enter animation and no exit
                // animation for this page.
                intent.setClass(GoodsDetailActivity.this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.dialog_open, 0);
                break;
            case R.id.shop_car_rl://显示购物车
                // getShopOrder runs first, so both the emptiness check and the popup use rows
                // rebuilt from the current Global state.
                getShopOrder();
                if (selectedProducts.size() == 0) {
                    Toast.makeText(this, R.string.暂无商品, Toast.LENGTH_SHORT).show();
                } else {
                    // Tapping the cart while the popup is showing closes it.
                    if (!popupWindow.isShowing()) {
                        show();
                    } else {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.choose_ok:
                // A shop_status of "0" leads to the closed-shop dialog before any login or count
                // check.
                if (TextUtils.equals(ShopActivity.shop_status, "0")) {
                    finishSelf();
                } else {
                    // Without a token the user is sent to LoginActivity and the order screen is
                    // not opened.
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (Global.shop_number < 1) {
                            ToastUtil.show(this, "您还没选购任何商品呢~");
                            return;
                        }
                        intent.setClass(this, SubmitOrderActivity.class);
                        // amount is the float total turned into a string, so 12.5f is sent as
                        // "12.5".
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", Global.shop_totalprice + "");
                        intent.putExtra("isbuy", true);
                        intent.putExtra("from", from);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks whether to leave a closed shop. The positive button dismisses the dialog and finishes
     * every activity that ActivityCollector finds under ShopActivity's simple name, then this one.
     * The negative button gets no listener of its own.
     */
    public void finishSelf() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("该商家已经打烊，\n去看看其他商家吧？");
        confirmDialog.setCaption(ResUtil.getString(R.string.温馨提示));
        confirmDialog.setNegativeButton(getString(R.string.取消), null);
        confirmDialog.setPositiveButton("其他商家", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            confirmDialog.dismiss();
                            ActivityCollector.finishByClassName(ShopActivity.class.getSimpleName());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        confirmDialog.show();
    }

    /**
     * Description string used for the latest add; it is reassigned only when the current tag
     * selection differs.
     */
    private String tmpDescStr;

    /**
     * Builds the description key by walking the groups in mGp_desc and appending "," plus the text
     * of each selected tag. With index 1 ("Mild") picked in the first group and index 0 ("Large")
     * in the second, the result is ",Mild,Large"; with nothing selected it is "". An exception
     * stops the walk, and whatever was built so far is still returned.
     */
    private String formatDescStr() {
        StringBuffer sb = new StringBuffer("");
        try {
            for (int i = 0; i < mGp_desc.getChildCount(); i++) {
                TagFlowLayout tmpTag = (TagFlowLayout) mGp_desc.getChildAt(i).findViewById(R.id.hcm_tmp_flowlayout);
                Set<Integer> tmpSelect = tmpTag.getSelectedList();
                if (tmpSelect != null && tmpSelect.size() > 0) {
                    ProductDesc tmpData = detail.desc.get(i);
                    for (int index : tmpSelect) {
                        sb.append(",");
                        sb.append(tmpData.desc_info.get(index));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Writes the Global cart state to ShopNumberCache under key and updates the count badge and
     * total. There are four cases. Cached and non-empty: load through FoundNumberCache, overwrite
     * maps, number, total and Des, then save. Cached and empty: hide the badge, zero the total and
     * clear the cache. Not cached and non-empty: save a new FoundGoods. Not cached and empty:
     * nothing changes.
     */
    private void getCacheData() {

        Log.e("+++++++++++", "Cache1111");
        Log.e("+++++++++++", "shop_number=" + Global.shop_number);
        if (ShopNumberCache.getInstance().isExist(key)) {
            if (Global.shop_number != 0) {
                Log.e("+++++++++++", "Cache2222");
                Log.e("+++++++++++", "product_id=" + product_id + "_" + spec_pos);
                Log.e("+++++++++++", "shop_maps=" + String.valueOf(Global.shop_maps.get(product_id + "_" + spec_pos)));
                FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                // The Global maps are assigned by reference, so the saved FoundGoods refers to the
                // same map objects the activity keeps mutating.
                foundGoods.maps = Global.shop_maps;
                foundGoods.number = Global.shop_number;
                foundGoods.totalprice = Global.shop_totalprice;
                foundGoods.Des = Global.selectedProduct4Des;
                ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                mShopCountTv.setVisibility(View.VISIBLE);
                mShopCountTv.setText(Global.shop_number + "");
                mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
            } else {
                Log.e("+++++++++++", "Cache3333");
                mShopCountTv.setVisibility(View.GONE);
                Global.shop_totalprice = 0;
                mTotalPriceTv.setText(getString(R.string.钱) + 0);
                ShopNumberCache.getInstance().clearAccount(key);
            }
        } else {
            if (Global.shop_number != 0) {
                FoundGoods foundGoods = new FoundGoods();
                foundGoods.maps = Global.shop_maps;
                foundGoods.Des = Global.selectedProduct4Des;
                foundGoods.number = Global.shop_number;
                foundGoods.totalprice = Global.shop_totalprice;
                ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                mShopCountTv.setVisibility(View.VISIBLE);
                mShopCountTv.setText(Global.shop_number + "");
                mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
            }
        }

    }

    /**
     * Refreshes the total, the count and the commit button. Below the shop's min_amount the button
     * turns gray, is disabled and shows the shortfall: a min_amount of "20" with a total of 12.5
     * shows 7.5.
     */
    private void getBottomStatus() {
        Log.e("+++++++++++", "shop_totalprice=" + Global.shop_totalprice);


        String totalprice = Utils.setFormat("#.##", Global.shop_totalprice + "");
        mTotalPriceTv.setText(getString(R.string.钱) + totalprice);
        mShopCountTv.setText(Global.shop_number + "");
        try {
            if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
                mCommitBtn.setBackgroundResource(R.color.gray);
                mCommitBtn.setText(getString(R.string.还差) + Utils.setFormat("#.##", tip + "") + getString(R.string.元));
                mCommitBtn.setEnabled(false);
            } else {
                mCommitBtn.setBackgroundResource(R.drawable.home_title_bg);
                mCommitBtn.setText(getString(R.string.选好了));
                mCommitBtn.setEnabled(true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            mCommitBtn.setBackgroundResource(R.drawable.home_title_bg);
            mCommitBtn.setText(getString(R.string.选好了));
            mCommitBtn.setEnabled(true);
        }

    }

    /**
     * Parallel to selectedProducts: entry k holds the section (mSpecList) and position (mPosList)
     * of cart row k in Global.productsList, for ShopCarAdapter.
     */
    List<Integer> mPosList = new ArrayList<>();
    List<Integer> mSpecList = new ArrayList<>();

    /**
     * Rebuilds the cart rows from Global on every call, clearing the three lists first so no
     * earlier rows remain.
     */
    private void getShopOrder() {
        selectedProducts.clear();
        mPosList.clear();
        mSpecList.clear();
        Map<String, Boolean> shopcar = new HashMap<>();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                // Spec products contribute one synthetic row per description string with a count
                // of at least 1. Non-spec products with a non-zero number are added as the same
                // Product objects held in Global.productsList.
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                        final Product tmpSpecProduct = Global.productsList.get(i).product.get(j).spec.get(m);
                        final String bigKey = Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id;
                        Utils.syso("bigKey : " + bigKey);
                        LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(bigKey);
                        if (selectedProductDes == null) {
                            selectedProductDes = new LinkedHashMap<>();
                        }
                        Set<String> keys = selectedProductDes.keySet();
                        for (String key : keys) {
                            int number4desc = selectedProductDes.get(key);
                            Utils.syso(" getShopCar : " + tmpSpecProduct.spec_name + " : " + key + " : " + number4desc);
                            if (number4desc < 1) {
                                continue;
                            }

                            Product product = new Product();
                            // For product "Noodles" with product_id 12, spec "Large" with spec_id
                            // 7 and description ",Mild" counted twice, the row is titled
                            // "Noodles(Large,Mild)" with id "12_7_,Mild" and number 2.
                            product.title = Global.productsList.get(i).product.get(j).title + "(" + tmpSpecProduct.spec_name + key + ")";
                            product.price = tmpSpecProduct.price;
                            product.product_id = Global.productsList.get(i).product.get(j).product_id + "_"
                                    + tmpSpecProduct.spec_id + "_" + key;
                            product.number = number4desc;
                            product.is_spec = "1";
                            // shopcar records the ids already added, so a repeated id adds no
                            // second row.
                            if (shopcar.get(product.product_id) == null) {
                                shopcar.put(product.product_id, false);
                                selectedProducts.add(product);
                                mSpecList.add(i);
                                mPosList.add(j);
                            }


                        }
                    }
                } else if (Global.productsList.get(i).product.get(j).number != 0) {
                    selectedProducts.add(Global.productsList.get(i).product.get(j));
                    mSpecList.add(i);
                    mPosList.add(j);
                }

            }
        }

    }

    /**
     * 弹出购物车列表
     */
    private void show() {
        // 获取自定义布局文件pop_shopcar.xml的视图
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.pop_shopcar, null);

        // The popup layout carries its own cart icon, and only "online" swaps it, as
        // initViewOrData does for the page icon.
        ImageView imgShopCar = (ImageView) view.findViewById(R.id.shop_car_iv);
        if (TextUtils.equals("online", from)) {
            imgShopCar.setImageResource(R.mipmap.shop_car4online);
        }
        // Content, background, size and focus are set again on every opening. Being focusable with
        // a background lets a touch outside the popup dismiss it.
        popupWindow.setContentView(view);//设置视图
        ColorDrawable color = new ColorDrawable(0xFFFFFFFF);//设置背景颜色
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setAnimationStyle(R.style.pw);// 设置动画
        popupWindow.setWidth(this.getWindowManager()
                .getDefaultDisplay().getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//设置能否获取焦点
        // Shown at the bottom of the view with id main, across the full screen width.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);//显示位置
        //pw 消失的事件监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dimming overlay shown further down whenever the popup closes, whatever
                // closed it.
                mTransparentLl.setVisibility(View.GONE);
            }
        });
        //--------------pop初始化--------------
        LinearLayout mCleanLl = (LinearLayout) view.findViewById(R.id.pop_clear_ll);
        ListView mOrderLv = (ListView) view.findViewById(R.id.shopcar_list);
        final TextView mPopCountTv = (TextView) view.findViewById(R.id.shop_count);
        final TextView mPopTotalPriceTv = (TextView) view.findViewById(R.id.total_price);
        final AppCompatButton mPopSettlementTv = (AppCompatButton) view.findViewById(R.id.commit_btn);

        mPopCountTv.setText(Global.shop_number + "");
        mPopTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
        // The settlement button starts with the same min_amount test used by getBottomStatus.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mPopSettlementTv.setBackgroundResource(R.color.gray);
            mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#.##", tip + "") + getString(R.string.元));
            mPopSettlementTv.setEnabled(false);
        } else {
            mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
            mPopSettlementTv.setText(getString(R.string.选好了));
        }//结算按钮

        // ShopCarAdapter calls this through OnOrderListener. It redraws the popup button and
        // totals, the bottom bar and this page's count, then saves or clears the cache the same
        // four ways getCacheData does.
        shopCarAdapter = new ShopCarAdapter(this, new ShopCarAdapter.OnOrderListener() {
            @Override
            public void orderTips() {
                if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                    float tip = Float.parseFloat(Global.shopData.detail.min_amount) -
                            Global.shop_totalprice;
                    mPopSettlementTv.setBackgroundResource(R.color.gray);
                    mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#.##",
                            tip +
                                    "") +
                            getString(R.string.元));
                    mPopSettlementTv.setEnabled(false);
                } else {
                    mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
                    mPopSettlementTv.setText(getString(R.string.选好了));
                    mPopSettlementTv.setEnabled(true);
                }
                getBottomStatus();//刷新底部
                // This page's count is read back from shop_maps: product_id + "_" + spec_pos for
                // spec products, product_id otherwise, and "0" when there is no entry.
                if (detail.is_spec.equals("1")) {
                    if (Global.shop_maps.get(product_id + "_" + spec_pos) == null) {
                        shopBuyCount.setText("0");

                    } else {
                        shopBuyCount.setText(String.valueOf(Global.shop_maps.get(product_id + "_" + spec_pos)));

                    }

                } else {
                    if (Global.shop_maps.get(product_id) == null) {
                        shopBuyCount.setText("0");
                    } else {
                        shopBuyCount.setText(String.valueOf(Global.shop_maps.get(product_id)));
                    }
                }//刷新详情页数
                if (ShopNumberCache.getInstance().isExist(key)) {
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "222222");
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        foundGoods.Des = Global.selectedProduct4Des;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");
                        mPopTotalPriceTv.setText(getString(R.string.钱)
                                + Utils.setFormat("#.##", Global.shop_totalprice + ""));

                        getBottomStatus();//刷新底部

                    } else {
                        Log.e("+++++++++++", "333333");
                        mPopCountTv.setVisibility(View.GONE);
                        Global.shop_totalprice = 0;
                        mPopTotalPriceTv.setText(getString(R.string.钱) + 0);
                        getBottomStatus();//刷新底部
                        ShopNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    Log.e("+++++++++++", "444444");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "555555");
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        foundGoods.Des = Global.selectedProduct4Des;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");
                        getBottomStatus();//刷新底部
                        mPopTotalPriceTv.setText(getString(R.string.钱)
                                + Utils.setFormat("#.##", Global.shop_totalprice + ""));


                    }
                }
            }
        });

        // 利用两个数组变量记录ListView列表项目该刷新的位置
        shopCarAdapter.setSelectedProducts(selectedProducts);
        // Row k of the adapter maps back into Global.productsList through mSpecList.get(k) and
        // mPosList.get(k).
        shopCarAdapter.setmPosList(mPosList);
        shopCarAdapter.setmSpecList(mSpecList);
        mOrderLv.setAdapter(shopCarAdapter);

        Utils.setListViewHeightBasedOnChildren(mOrderLv);

        // Dimming overlay behind the popup; the dismiss listener hides it again.
        mTransparentLl.setVisibility(View.VISIBLE);

        mCleanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(GoodsDetailActivity.this);
                confirmDialog.setCaption(getString(R.string.温馨提示))
                        .setMessage(getString(R.string.您确定要清空购物车吗))
                        .setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming resets every cart structure: totals, counts and
                                // category counts go to 0, and each spec number goes to 0 with its
                                // selectedProduct4Des entry removed. Each non-zero non-spec number
                                // is also set to 0.
                                selectedProducts.clear();
                                mPosList.clear();
                                Global.shop_totalprice = 0;
                                Global.shop_number = 0;
                                Global.selectedProduct.clear();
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
                                        } else if (Global.productsList.get(i).product.get(j).number != 0) {
                                            Global.productsList.get(i).product.get(j).number = 0;
                                            Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                                        }
                                    }
                                }
                                // Cleared after the loop, so the zero entries written above do not
                                // remain. Later lookups find no entry and show "0".
                                Global.shop_maps.clear();
                                mShopCountTv.setVisibility(View.GONE);
                                ShopNumberCache.getInstance().clearAccount(key);
                                shopBuyCount.setText("0");
                                mTotalPriceTv.setText(getString(R.string.钱) + 0);
                                popupWindow.dismiss();

                            }
                        })
                        .setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                confirmDialog.show();
            }
        });

        // Follows the same route as choose_ok in onClick (closed-shop dialog, then login, then
        // SubmitOrderActivity with the same extras) but without the shop_number check.
        mPopSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(ShopActivity.shop_status, "0")) {
                    finishSelf();
                } else {
                    Intent intent = new Intent();
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        intent.setClass(GoodsDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(GoodsDetailActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", Global.shop_totalprice + "");
                        intent.putExtra("isbuy", true);
                        intent.putExtra("from", from);
                        startActivity(intent);
                    }
                }


            }
        });


    }

    /**
     * Flies v from startLocation toward the cart icon on a new overlay layer. X moves linearly to
     * window x 40 while Y accelerates to the icon's y, so the path curves downward over 300 ms.
     * For a start of (500, 800) and an icon y of 1700, endX = -460 and endY = 900.
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // The layer added to the decor view is removed when the animation ends.
        anim_mask_layout = createAnimLayout();
        // Captured as final so that the end listener removes this call's layer, even if
        // anim_mask_layout points at a newer one by then.
        final ViewGroup layer = anim_mask_layout;
        // Added to the layer before addViewToAnimLayout sets its margins. The new params then
        // place it at the start position on the next layout pass.
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        // 获得购物车图标的位置坐标，存储在数组中
        int[] endLocation = new int[2];
        mShopCarIv.getLocationInWindow(endLocation);
        // Ignores the icon's x: -startX + 40 always lands the ball at window x 40.
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false keeps each animation's own interpolator (linear for X, accelerating for
        // Y). The set's 300 ms duration applies to both.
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
                // Hides the ball and hands its layer to Utils.removeLater for removal from the
                // decor view.
                v.setVisibility(View.GONE);
                Utils.removeLater(layer);
            }

        });

    }

    /**
     * Adds a full-size transparent LinearLayout to the window's decor view, so the ball is drawn
     * above all content in window coordinates. A new layer is made on every call.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Every layer gets this same fixed id, Integer.MAX_VALUE - 1.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places view at location by using x and y as its left and top margins. The layer fills the
     * decor view from the window origin, so these margins match the getLocationInWindow
     * coordinates. Returns the same view.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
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

}
