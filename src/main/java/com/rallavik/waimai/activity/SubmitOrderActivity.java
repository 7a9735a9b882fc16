/*
 * Drives the order-confirmation screen for one shop. It rebuilds the chosen items from the shared
 * Global cart, loads pre-order data from order/preinfo, prices the order and posts it to
 * order/create. The price parts are float fields (first-order reduction, promotion, coupon, red
 * packet, delivery and packaging fees). requestInfo, the pickup switch and onResume set them,
 * getTotalPrice folds them into totalprice and discount, and getRelallyPrice subtracts the
 * silver-bean deduction for display. Results from other screens arrive through Global fields
 * selected by Global.Tag and are applied in onResume. After a successful create it empties the
 * Global cart and posts events so that other screens reset their counts.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ProductAdapter;
import com.rallavik.waimai.dialog.TimeDialog;
import com.rallavik.waimai.dialog.YinMaoDouDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.ShopCountEvent;
import com.rallavik.waimai.listener.TotalPriceEvent;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.AddrInfos;
import com.rallavik.waimai.model.CouponInfos;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.HongbaoInfos;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.model.ShopNumberCache;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForListView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used when opening AddIntroActivity with startActivityForResult.
     */
    static int ADD_INTRO = 0x111;
    static int HONG_BAO = 0x123;

    static int COUPON = 0x222;
    /**
     * Hour-and-minute picker set up in initData. Its listener writes time and either deliverTime
     * or extractTime, depending on type.
     */
    TimePickerView pvTime;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.is_self_extract)
    SwitchCompat isSelfExtract;
    @BindView(R.id.extract_time)
    TextView extractTime;
    @BindView(R.id.extract_time_layout)
    LinearLayout extractTimeLayout;
    @BindView(R.id.extract_address)
    TextView extractAddress;
    @BindView(R.id.extract_address_layout)
    LinearLayout extractAddressLayout;
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.addr_img)
    ImageView addrImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.online_pay)
    TextView onlinePay;
    @BindView(R.id.first_order)
    TextView firstOrder;
    @BindView(R.id.online_pay_img)
    ImageView onlinePayImg;
    @BindView(R.id.deliver_time)
    TextView deliverTime;
    @BindView(R.id.deliver_time_layout)
    LinearLayout deliverTimeLayout;
    @BindView(R.id.order_intro)
    TextView orderIntro;
    @BindView(R.id.order_intro_layout)
    LinearLayout orderIntroLayout;
    @BindView(R.id.hongbao_count)
    TextView hongbaoCount;
    @BindView(R.id.hongbao_layout)
    LinearLayout hongbaoLayout;
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.shop_quan_layout)
    LinearLayout shopQuanLayout;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.goods_list)
    ListViewForListView mGoodsLv;
    @BindView(R.id.pei_money)
    TextView peiMoney;
    @BindView(R.id.canhe_money)
    TextView canheMoney;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.first_discount_layout)
    RelativeLayout firstDiscountLayout;
    @BindView(R.id.quan_discount_money)
    TextView quanDiscountMoney;
    @BindView(R.id.quan_discount_layout)
    RelativeLayout quanDiscountLayout;
    @BindView(R.id.submit_order)
    Button submitOrder;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_ziti_rl)
    RelativeLayout mZiTiRl;
    @BindView(R.id.order_pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.order_canhe_rl)
    RelativeLayout mCanheRl;
    @BindView(R.id.online_pay_layout)
    RelativeLayout mOnlineRl;
    @BindView(R.id.youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.youhui_ll)
    RelativeLayout mYouhuiLl;
    @BindView(R.id.hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.hongbao_ll)
    RelativeLayout mHongbaoLl;
    @BindView(R.id.order_discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.order_totalprice_tv)
    TextView mTotalPriceTv;
    //优惠券的信息
    @BindView(R.id.quan_info)
    TextView quanInfos;
    //红包的信息
    @BindView(R.id.hongbao_infos)
    TextView hongbaoInfo;
    //加载动画
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.hcm_tmp4)
    TextView mTvYinmaodouSelect;
    @BindView(R.id.hcm_tmp)
    TextView mTvYinmaodou;
    @BindView(R.id.hcm_tmp6)
    ImageView mIvYinmaodouSelect;
    /**
     * Looked up with findViewById in initViewOrData rather than bound by ButterKnife. It is hidden
     * together with mOnlineRl when the shop reports online_pay "0".
     */
    View mOnlineView;


    /**
     * Entry channel taken from the intent, defaulting to "waimai". Only "online" shows the
     * silver-bean section and adds silver_cat_bean to the create request.
     */
    private String from;


    String shop_id;
    /**
     * Order amount as a string from the intent. It is sent to order/preinfo and compared with
     * infos.startPrice through BigDecimal, so it has to parse as a decimal for the submit button
     * to be updated.
     */
    String amount;
    ProductAdapter productAdapter;
    /**
     * Comes from the preinfo address, or from Global.addr_id after an address is chosen. Empty or
     * "0" makes requestCreate refuse to submit.
     */
    String addr_id;
    /**
     * The whole preinfo payload. It is null until the first order/preinfo response is parsed, and
     * the pickup switch, the address click and the onResume branches all read it.
     */
    Data infos;
    HongbaoInfos hongbaoInfos;
    AddrInfos addrInfos;
    AddrInfos shopInfos;
    CouponInfos couponInfos;
    String note;
    /**
     * Set only when a red packet qualifies or is picked. When it is null, org.json's put drops the
     * key, so no hongbao_id is sent.
     */
    String hongbao_id;
    String coupon_id;
    /**
     * Comma-separated "productId:specId:number" entries built in getShopOrder. specId is 0 for
     * items without specs.
     */
    String products;
    /**
     * Promotion reduction parsed from infos.youhui, with empty read as 0. It is re-read from infos
     * before each recompute, so it always reflects the latest preinfo.
     */
    float youhui_price;
    float hongbao;
    float coupon;
    /**
     * Recomputed on every preinfo success as the sum of package_price × number over
     * selectedProducts.
     */
    float package_price;
    /**
     * Delivery fee added to the total unless free delivery applies. It is 0 for self-pickup.
     */
    float pei_amount;
    /**
     * Set to "3" when self-pickup is switched on and to "" when it is off, and null until the
     * first toggle. Any non-empty value makes requestCreate send pei_type and ziti_time instead of
     * pei_time.
     */
    String pei_type;
    /**
     * Time sent as ziti_time: the pickup slot chosen in TimeDialog.
     */
    String time = "";
    //1代表线上支付
    private final String online_pay = "1";
    /**
     * ShopNumberCache key for this shop's cart, which the create callback clears.
     */
    String key;
    /**
     * Items shown in the goods list and used for the product strings and the packaging sum. It is
     * rebuilt by getShopOrder.
     */
    List<Product> selectedProducts = new ArrayList<>();
    /**
     * Chooses the branch in the pvTime listener: 0 means delivery time, anything else means pickup
     * time.
     */
    int type = 0;
    /**
     * First-order reduction, set only when infos.first_amount is non-zero.
     */
    float first_amount = 0;
    //折扣
    float discount;
    //总价
    float totalprice;
    List<String> totalprices = new ArrayList<>();
    List<String> prices = new ArrayList<>();
    //是否选择了地址
    boolean isChooseAddr = false;
    /**
     * Adapter of the silver-bean popup list. It is created in initPopTag and refilled by
     * initYingMaoDaoSelectData, so initPop has to run before any call to getTotalPrice.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> recViewAdapter;
    private View customView;
    private PopupWindow mPopYinMaoDou;
    /**
     * Selectable silver-bean counts, always multiples of 10, except for the single computed entry
     * in the shop 507 case.
     */
    private List<Integer> yingmaodouSelectData = new ArrayList<>();
    /**
     * 选择的银猫豆数量
     */
    private int mInt4SelectYingMaodou;
    /**
     * The user's silver-bean balance from infos.silver_cat_bean. Empty is treated as 0 when
     * building the choices.
     */
    private String mStr4UserYinMaoDou;
    /**
     * Deduction rate string from infos.deductible_rale, replaced by "0.02" when empty.
     */
    private String bili;
    private String mPeiTime = "0";//配送时间选择（0：尽快送达）
    private boolean hasFullFree = false;//订单是否有免配送费活动
    private float fullFreePrice = 0;//免配送费活动的订单金额
    private String productDesc;//描述

    @Override
    protected int putLayoutId() {
        return R.layout.activity_submit_order;
    }

    /**
     * Returns the container of the back arrow, so titleBack must already be bound when this is
     * called.
     */
    @Override
    protected View putHeadView() {
        return ((View) titleBack.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // getExtras() must be non-null here. Any of the three extras may be absent; only a missing
        // from gets a default.
        shop_id = getIntent().getExtras().getString("shop_id");
        amount = getIntent().getExtras().getString("amount");
        from = getIntent().getExtras().getString("from");
        // Runs before initData so that recViewAdapter exists by the time any price recompute
        // refills it.
        initPop();
        if (TextUtils.isEmpty(from)) {
            from = "waimai";
        }

        // Anything other than exactly "online", including the "waimai" default, hides the
        // silver-bean row and shows the non-online block.
        if (!TextUtils.equals("online", from)) {
            findViewById(R.id.shop_yingmaodou).setVisibility(View.GONE);
            findViewById(R.id.hcm_notshow4online).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hcm_notshow4online).setVisibility(View.GONE);
            findViewById(R.id.shop_yingmaodou).setVisibility(View.VISIBLE);
        }
        mOnlineView = findViewById(R.id.order_online_view);

        key = "shop_" + shop_id;
        initData();


    }

    /**
     * getShopOrder runs before requestInfo because the response handler sums packaging fees over
     * selectedProducts.
     */
    private void initData() {
        titleName.setText(R.string.提交订单);
        // The listener reads shopInfos and infos, so it relies on a completed preinfo response.
        // After switching the delivery mode it recomputes the total.
        isSelfExtract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selfExtractLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    deliverTimeLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    extractAddress.setText(shopInfos.addr + shopInfos.house);
                    mPeiRl.setVisibility(View.GONE);
                    // Pickup removes the delivery fee from the total and marks the order with
                    // pei_type "3".
                    pei_amount = 0;
                    pei_type = "3";
                } else {
                    selfExtractLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    deliverTimeLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // An empty pei_type sends requestCreate down the pei_time/choose_time branch
                    // again.
                    pei_type = "";
                    if (infos.freight_stage.equals("0.00")) {
                        mPeiRl.setVisibility(View.GONE);
                    } else {
                        // Restores the shop's freight_stage as the delivery fee whenever it is not
                        // the literal "0.00".
                        mPeiRl.setVisibility(View.VISIBLE);
                        peiMoney.setText(getString(R.string.钱) + infos.freight_stage);
                        pei_amount = Utils.toFloat(infos.freight_stage);
                    }


                }
                if (online_pay.equals("0")) {
                    youhui_price = 0;
                    hongbao = 0;
                    coupon = 0;
                    first_amount = 0;
                } else {
                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Utils.toFloat(infos.youhui);
                    }
                }
                getTotalPrice();
            }
        });
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The allowed range spans from twenty years back to the current year. The picker opens on
        // the current time.
        pvTime.setRange(year - 20, year);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (type == 0) {
                    // Today's date joined with the picked HH:mm is turned into seconds, 30 × 60
                    // seconds are added, and the result is formatted back to HH:mm. For example,
                    // picking 12:10 gives 12:40.
                    String timeStr = Utils.convertDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
                    String times = Utils.convertTime(timeStr + " " + getTime(date), "yyyy-MM-dd HH:mm");
                    time = Utils.convertDate((Utils.toLong(times) + 30 * 60), "HH:mm");
                    deliverTime.setText(getString(R.string.立即送出) + time + getString(R.string.送达));
                } else {
                    // Pickup mode stores the picked time unchanged.
                    time = getTime(date);
                    extractTime.setText(getString(R.string.立即自提) + getTime(date) + getString(R.string.自提));
                }

            }
        });

        getShopOrder();
        requestInfo("order/preinfo");

    }

    /**
     * Flattens Global.productsList into selectedProducts, then derives the products and
     * productDesc strings. Nothing is built when Global.productsList is null; only the toast is
     * shown.
     */
    private void getShopOrder() {
        selectedProducts.clear();
        HashSet<String> pids = new HashSet<>();
        if (Global.productsList == null) {
            ToastUtil.show(this, "未选择任何商品，请重试");
        } else {
            for (int i = 0; i < Global.productsList.size(); i++) {
                for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                    // Products are de-duplicated by product_id across all categories, so an item
                    // listed in two categories is counted once.
                    String tmppid = Global.productsList.get(i).product.get(j).product_id;
                    // Each product_id is handled once; a repeated product is skipped and the
                    // scan goes on.
                    if (pids.contains(tmppid)) {
                        continue;
                    } else {
                        pids.add(tmppid);
                    }

                    // A spec product becomes one synthetic Product per spec and per description
                    // key, with its count taken from Global.selectedProduct4Des.
                    if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {

                        for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                            Product tmpSpecProduct = Global.productsList.get(i).product.get(j).spec.get(m);
                            // The map is keyed by "productId_specId" and maps each description key
                            // to a quantity. A missing entry is replaced by an empty map and adds
                            // nothing.
                            LinkedHashMap<String, Integer> selectedProductDes = Global.selectedProduct4Des.get(
                                    Global.productsList.get(i).product.get(j).product_id + "_" + tmpSpecProduct.spec_id);
                            if(selectedProductDes == null){
                                selectedProductDes = new LinkedHashMap<>();
                            }
                            for (String key : selectedProductDes.keySet()) {
                                int number4desc = selectedProductDes.get(key);
                                Utils.syso(" getShopCar : " + tmpSpecProduct.spec_name + " : "+ key + " : "+ number4desc);
                                // Entries with a count below 1 are skipped.
                                if (number4desc >= 1) {
                                    Product product = new Product();
                                    product.title = Global.productsList.get(i).product.get(j).title
                                            + "(" + tmpSpecProduct.spec_name + key + ")";
                                    product.number = number4desc;
                                    product.price = Global.productsList.get(i).product.get(j).spec.get(m).price;
                                    // The composite "productId_specId_descKey" id is what the
                                    // string builders below split apart again.
                                    product.product_id = Global.productsList.get(i).product.get(j).product_id
                                            + "_" + Global.productsList.get(i).product.get(j).spec.get(m).spec_id + "_" + key;
                                    product.is_spec = Global.productsList.get(i).product.get(j).is_spec;
                                    product.spec = Global.productsList.get(i).product.get(j).spec;
                                    product.package_price = Global.productsList.get(i).product.get(j).package_price;
                                    selectedProducts.add(product);
                                }
                            }

                        }
                    } else {
                        // Items without specs are added only when their number is non-zero. The
                        // same object held in Global.productsList is added, not a copy.
                        if (Global.productsList.get(i).product.get(j).number != 0) {

                            selectedProducts.add(Global.productsList.get(i).product.get(j));
                        }
                    }
                }
            }
            productAdapter = new ProductAdapter(this);
            productAdapter.setSelectedProducts(selectedProducts);
            mGoodsLv.setAdapter(productAdapter);
            products = "";
            productDesc = "";


            /*构造商品参数*/
            StringBuffer sb4products = new StringBuffer("");
            StringBuffer sb4productdesc = new StringBuffer("");
            if (selectedProducts.size() > 0) {
                for (int i = 0; i < selectedProducts.size(); i++) {
                    // Split on "_": a plain id gives one part, and a synthetic spec id gives
                    // product, spec and description parts.
                    String[] split = selectedProducts.get(i).product_id.split("_");
                    //没有属性的商品
                    if (selectedProducts.get(i).is_spec.equals("0")) {
                        sb4products.append(selectedProducts.get(i).product_id);
                        sb4products.append(":");
                        sb4products.append(0);
                        sb4products.append(":");
                        sb4products.append(selectedProducts.get(i).number);
                        sb4products.append(",");
                    }
                    //有属性的商品
                    else {
                        // A spec entry whose id yields fewer than two parts is left out of
                        // products, though it still goes into productDesc.
                        if (split != null && split.length >= 2) {
                            sb4products.append(split[0]);
                            sb4products.append(":");
                            sb4products.append(split[1]);
                            sb4products.append(":");
                            sb4products.append(selectedProducts.get(i).number);
                            sb4products.append(",");
                        }
                    }

                    //商品描述
                    if(split != null) {
                        sb4productdesc.append(split[0]);
                        sb4productdesc.append(":");
                        String spec_id = "0";
                        if (split.length >= 2 && !TextUtils.isEmpty(split[1])) {
                            spec_id = split[1];
                        }
                        sb4productdesc.append(spec_id);
                        sb4productdesc.append(":");
                        sb4productdesc.append(selectedProducts.get(i).number);
                        sb4productdesc.append(":");
                        String desStr = "";
                        // The description key's first character is dropped. A key "xabc" yields
                        // "abc".
                        if (split.length == 3 && !TextUtils.isEmpty(split[2]) && split[2].length() > 0) {
                            desStr = split[2].substring(1, split[2].length());
                        }
                        sb4productdesc.append(desStr);
                        sb4productdesc.append("?");
                    }

                }
                // Removes the trailing ",", so two plain items 12×2 and 15×1 give "12:0:2,15:0:1".
                if (sb4products.length() > 0) {
                    sb4products.deleteCharAt(sb4products.length() - 1);
                    products = sb4products.toString();
                }
                // Removes the final "?" separator in the same way.
                if (sb4productdesc.length() > 0) {
                    sb4productdesc.deleteCharAt(sb4productdesc.length() - 1);
                    productDesc = sb4productdesc.toString();
                }
            }
        }
    }

    private void initPop() {
        // The popup is built once. It is 113 by 163 dp, focusable, and dismissed by a touch
        // outside it.
        if (mPopYinMaoDou == null) {
            customView = View.inflate(this, R.layout.hcm_recycleview, null);
            mPopYinMaoDou = new PopupWindow(this);
            mPopYinMaoDou.setContentView(customView);
            mPopYinMaoDou.setWidth(Utils.dip2px(this, 113));
            mPopYinMaoDou.setHeight(Utils.dip2px(this, 163));
            mPopYinMaoDou.setFocusable(true);
            mPopYinMaoDou.setOutsideTouchable(true);
            initPopTag();
        }
    }

    private void initPopTag() {
        // The root of hcm_recycleview must itself be a RecyclerView for this cast to succeed.
        RecyclerView recView = (RecyclerView) customView;
        recView.setLayoutManager(new LinearLayoutManager(this));
        recView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recViewAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.cview_text) {

            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // Each row shows one selectable bean count in the cview_text layout's hcm_tmp
                // view.
                helper.setText(R.id.hcm_tmp, item + "");
            }
        };
        recViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //关闭位于顶层的popupWindow
                if (mPopYinMaoDou != null && mPopYinMaoDou.isShowing()) {
                    mPopYinMaoDou.dismiss();
                }

                mTvYinmaodouSelect.setText(adapter.getItem(position) + " 个");
                // Stores the picked count and reprices with the current totalprice and discount.
                // getTotalPrice is not run again, so the list and the other discounts stay as they
                // are.
                mInt4SelectYingMaodou = (int) adapter.getItem(position);
                getRelallyPrice(totalprice, discount);
            }
        });
        recView.setAdapter(recViewAdapter);
    }

    @Override
    @OnClick({R.id.title_back, R.id.extract_time_layout, R.id.extract_address_layout, R.id.self_extract_layout, R.id.address_layout, R.id.deliver_time_layout,
            R.id.order_intro_layout, R.id.hongbao_layout, R.id.shop_quan_layout, R.id.submit_order, R.id.hcm_tmp4, R.id.hcm_tmp5})
    public void onClick(View view) {
        // One Intent is shared by the branches that start another activity; each branch fills in
        // its own target and extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.extract_time_layout:
                // The "ziti" dialog writes the chosen slot into the time field, which
                // requestCreate sends as ziti_time.
                TimeDialog picktimeDialog = new TimeDialog(this, R.style.DialogTheme, "ziti", new TimeDialog.OnSelecteTimeDialogListener() {
                    @Override
                    public void selecteTimes(String time) {
                        extractTime.setText(time);
                        SubmitOrderActivity.this.time = time;
                    }
                });
                picktimeDialog.show();
                break;
            case R.id.extract_address_layout:
                intent.setClass(SubmitOrderActivity.this, ShopMapActivity.class);
                intent.putExtra("lat", shopInfos.lat);
                intent.putExtra("lng", shopInfos.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            case R.id.address_layout:
                // Reset before opening the chooser. onResume sets it back to true only when a
                // chosen address returns with Global.Tag "back".
                isChooseAddr = false;
                // Reading shopInfos or infos before preinfo has loaded throws. The catch swallows
                // it, so nothing opens.
                try {
                    intent.setClass(SubmitOrderActivity.this, ChooseAddrActivity.class);
                    intent.putExtra("from", "order");
                    // The shop's pei_distance is passed under the extra name "freight_stage".
                    intent.putExtra("freight_stage", shopInfos.pei_distance);
                    intent.putExtra("lat", infos.shopinfo.lat);
                    intent.putExtra("lng", infos.shopinfo.lng);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.deliver_time_layout:
                TimeDialog timeDialog = new TimeDialog(this, R.style.DialogTheme, "order", new TimeDialog.OnSelecteTimeDialogListener() {
                    @Override
                    public void selecteTimes(String time) {
                        deliverTime.setText(time);
                        // The "尽快送达" option is sent as "0"; any other label is sent as the chosen
                        // time.
                        if (!TextUtils.equals("尽快送达", time)) {
                            mPeiTime = time;
                        } else {
                            mPeiTime = "0";
                        }
                    }
                });
                timeDialog.show();
                break;
            case R.id.order_intro_layout:
                Intent addIntroI = new Intent(SubmitOrderActivity.this, AddIntroActivity.class);
                startActivityForResult(addIntroI, ADD_INTRO);
                break;
            case R.id.hongbao_layout:
                // The amount passed on is the total after the first-order, promotion and coupon
                // reductions. For example, 60 − 5 − 3 − 4 gives "48.0".
                float hongbaoprice = Global.shop_totalprice - first_amount - youhui_price - coupon;
                intent.setClass(SubmitOrderActivity.this, HongBaoActivity.class);
                intent.putExtra("is_choose", true);
                intent.putExtra("price", "" + hongbaoprice);
                intent.putExtra("from", "waimai");
                startActivity(intent);
                break;
            case R.id.shop_quan_layout:
                // The same base as for red packets, but before the coupon is applied, so an
                // already chosen coupon does not count against its own threshold.
                float price = Global.shop_totalprice - first_amount - youhui_price;
                intent.setClass(SubmitOrderActivity.this, CouponActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("price", "" + price);
                startActivity(intent);
                break;
            //查看猫豆
            case R.id.hcm_tmp5:
                new YinMaoDouDialog(this).show();
                break;
            case R.id.hcm_tmp4:
                //如果tag存储有错误信息则进行提示
                String msg = (String) view.getTag();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showLong(msg);
                    return;
                }
                if (mPopYinMaoDou != null) {
                    mPopYinMaoDou.showAsDropDown(mTvYinmaodouSelect);
                }
                break;
            case R.id.submit_order:
                if (Utils.isEmpty(online_pay)) {
                    Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                } else {
                    // The address check happens inside requestCreate, not here.
                    requestCreate("order/create");
                }
                break;
        }
    }

    private void requestInfo(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("amount", amount);
            // addr_id is sent only after the user has picked an address. Otherwise the server
            // chooses the default.
            if (isChooseAddr) {
                obj.put("addr_id", addr_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        RequestParams params = new RequestParams();
        // Both callbacks dismiss the dialog. An exception in parsing skips the line that hides
        // progressWheel, so the loading view stays up.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest2(api, data, params, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String res) {
                ProgressDialogUtil.dismiss();
                try {
                    Gson gson = new Gson();
                    JHResponse response = gson.fromJson(res, JHResponse.class);
                    infos = response.data;
                    hongbaoInfos = infos.hongbao;
                    addrInfos = infos.address;
                    couponInfos = infos.coupon;
                    shopInfos = infos.shopinfo;
                    // The shop's opening and closing times are published to Global for use outside
                    // this screen.
                    Global.startTime = shopInfos.yy_stime;
                    Global.overTime = shopInfos.yy_ltime;
                    addr_id = addrInfos.addr_id;

                    String yinmaodou = infos.silver_cat_bean;
                    if (!TextUtils.isEmpty(yinmaodou)) {
                        mTvYinmaodou.setText("共" + yinmaodou + "银猫豆，满10银猫豆可用");
                        mStr4UserYinMaoDou = yinmaodou;
                    }
                    bili = infos.deductible_rale;

                    // An addr_id of "0" means there is no saved address, so the name row shows a
                    // prompt and the phone and address rows are hidden.
                    if (addr_id.equals("0")) {
                        userName.setText("请添加或者选择收货地址");
                        userPhone.setVisibility(View.GONE);
                        userAddress.setVisibility(View.GONE);
                    } else {
                        userPhone.setVisibility(View.VISIBLE);
                        userAddress.setVisibility(View.VISIBLE);
                        userName.setText(addrInfos.contact);
                        userPhone.setText(addrInfos.mobile);
                        userAddress.setText(addrInfos.addr + addrInfos.house);
                    }
                    shopName.setText(shopInfos.titleString);
                    if (shopInfos.online_pay.equals("0")) {
                        mOnlineRl.setVisibility(View.GONE);
                        mOnlineView.setVisibility(View.GONE);
                    } else {
                        mOnlineRl.setVisibility(View.VISIBLE);
                    }

                    if (shopInfos.is_daofu.equals("1") && shopInfos.online_pay.equals("1")) {
                        onlinePayImg.setImageResource(R.mipmap.report_selected);
                    } else if (shopInfos.online_pay.equals("1")) {
                        onlinePayImg.setImageResource(R.mipmap.report_selected);
                    }

                    // An empty first_amount is normalised to "0" before it is parsed, so the row
                    // hides instead of showing an empty amount.
                    if (Utils.isEmpty(infos.first_amount)) {
                        infos.first_amount = "0";
                    }

                    if (Utils.toFloat(infos.first_amount) == 0) {
                        firstDiscountLayout.setVisibility(View.GONE);
                        firstOrder.setVisibility(View.GONE);
                    } else {
                        firstDiscountLayout.setVisibility(View.VISIBLE);
                        firstOrder.setVisibility(View.VISIBLE);
                        firstDiscountMoney.setText("-" + getString(R.string.钱) + infos.first_amount);
                        firstOrder.setText(getString(R.string.首单立减) + infos.first_amount + getString(R.string.元));
                        first_amount = Utils.toFloat(infos.first_amount);
                    }


                    // cid "0" means there is no default coupon. Otherwise the coupon applies only
                    // when the total after the first-order and promotion reductions reaches
                    // order_amount. youhui_price is taken from this response first.
                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Utils.toFloat(infos.youhui);
                    }
                    if (couponInfos.cid.equals("0")) {
                        coupon = 0;
                        quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                        quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        quanDiscountLayout.setVisibility(View.GONE);
                    } else {
                        Utils.syso("Global.totalprice:" + Global.shop_totalprice);
                        float price = Global.shop_totalprice - first_amount - youhui_price;
                        Utils.syso("price:" + price);
                        // The coupon applies only when the reduced total reaches its order_amount.
                        // With a total of 60, reductions of 5 and 3, and an order_amount of 50,
                        // the 52 qualifies.
                        if (price >= Utils.toFloat(couponInfos.order_amount)) {
                            quanCount.setText("-" + getString(R.string.钱) + couponInfos.coupon_amount);
                            quanCount.setTextColor(getResources().getColor(R.color.orange));
                            quanDiscountLayout.setVisibility(View.VISIBLE);
                            quanDiscountMoney.setText("-" + getString(R.string.钱) + couponInfos.coupon_amount);
                            coupon = Utils.toFloat(couponInfos.coupon_amount);
                            coupon_id = couponInfos.cid;
                        } else {
                            quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                            quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                            quanDiscountLayout.setVisibility(View.GONE);
                        }


                    }
                    if (hongbaoInfos.hongbao_id.equals("0")) {
                        hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                        hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mHongbaoLl.setVisibility(View.GONE);
                    } else {
                        // The red packet's minimum is checked against the total after the coupon
                        // as well, so an applied coupon can push a red packet below its
                        // min_amount.
                        float price = Global.shop_totalprice - first_amount - youhui_price - coupon;
                        if (price >= Utils.toFloat(hongbaoInfos.min_amount)) {
                            hongbao_id = hongbaoInfos.hongbao_id;
                            hongbaoCount.setText("-" + getString(R.string.钱) + hongbaoInfos.amount);
                            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
                            hongbao = Utils.toFloat(hongbaoInfos.amount);
                            mHongbaoLl.setVisibility(View.VISIBLE);
                            mHongbaoTv.setText("-" + getString(R.string.钱) + hongbaoInfos.amount);
                        } else {
                            hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                            hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                            mHongbaoLl.setVisibility(View.GONE);
                        }

                    }

                    if (infos.freight_stage.equals("0.00")) {
                        mPeiRl.setVisibility(View.GONE);
                    } else {
                        mPeiRl.setVisibility(View.VISIBLE);
                        // An empty freight_stage is treated as "0" for both the label and
                        // pei_amount.
                        String freight_stage = TextUtils.isEmpty(infos.freight_stage) ? "0" : infos.freight_stage;
                        peiMoney.setText(getString(R.string.钱) + freight_stage);
                        pei_amount = Utils.toFloat(freight_stage);
                    }
                    // Reset before summing so that repeated preinfo loads do not accumulate. For
                    // example, two items with a packaging fee of 1.5 give 3.0.
                    package_price = 0;
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        package_price += Utils.toFloat(selectedProducts.get(i).package_price)
                                *selectedProducts.get(i).number;
                    }

                    if (package_price == 0) {
                        mCanheRl.setVisibility(View.GONE);
                    } else {
                        mCanheRl.setVisibility(View.VISIBLE);
                        canheMoney.setText(getString(R.string.钱) + package_price);
                    }

                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Utils.toFloat(infos.youhui);
                    }

                    if (TextUtils.equals("1", infos.isFullFree)) {
                        hasFullFree = true;
                        try {
                            // Any parse failure turns free delivery into "no threshold" (0).
                            // Because hasFullFree is already true, every total then qualifies.
                            fullFreePrice = Utils.toFloat(infos.fullFree);
                        } catch (Exception e) {
                            e.printStackTrace();
                            fullFreePrice = 0;
                        }
                    }
                    progressWheel.setVisibility(View.GONE);

                    getTotalPrice();
                    //设置提交的颜色和是否可以提交
                    try {
                        // Compares the intent amount with the shop's minimum order. If amount is
                        // "15" and startPrice is "20", the button is greyed out and disabled and
                        // shows a shortfall of 5.
                        BigDecimal big1 = new BigDecimal(amount);
                        BigDecimal big2 = new BigDecimal(infos.startPrice);
                        if (big1.compareTo(big2) == -1) {
                            double cha = big2.subtract(big1).doubleValue();
                            submitOrder.setBackgroundResource(R.color.gray);
                            submitOrder.setText(getString(R.string.还差) + Utils.setFormat("#.##", "" + cha) + getString(R.string.元));
                            submitOrder.setEnabled(false);
                        } else {
                            submitOrder.setBackgroundResource(R.drawable.home_title_bg);
                            submitOrder.setText("提交");
                            submitOrder.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                Utils.syso("error : " + msg);
            }
        });
    }

    /**
     * 设置可选择的银猫豆数据
     *
     * @param orderMoney
     */
    private void initYingMaoDaoSelectData(String orderMoney) {
        yingmaodouSelectData.clear();
        BigDecimal orderMoneyBG = new BigDecimal(orderMoney);
        BigDecimal ymd = new BigDecimal(TextUtils.isEmpty(mStr4UserYinMaoDou) ? "0" : mStr4UserYinMaoDou);
        Utils.syso("count : order=" + orderMoneyBG.doubleValue() + " __ ymd=" + ymd.doubleValue());
        // For shop 507 a single choice is offered and the selector is disabled. With a balance of
        // 300 (worth 30) and an order of 20, it offers (20 − 1) × 10 = 190. With a balance of 100
        // (worth 10), it offers all 100.
        if (TextUtils.equals(shop_id, "507")) {//该商铺银猫豆最多抵扣至订单剩1元
            mTvYinmaodouSelect.setEnabled(false);
            int result = ymd.multiply(BigDecimal.valueOf(0.1)).compareTo(orderMoneyBG);
            if (result == -1) {
                yingmaodouSelectData.add(ymd.intValue());
            } else {
                yingmaodouSelectData.add(orderMoneyBG.subtract(BigDecimal.valueOf(1l)).multiply(BigDecimal.valueOf(10l)).intValue());
            }

        } else {
            mTvYinmaodouSelect.setEnabled(true);
            //判断订单总金额是否满足可以抵现
            if (orderMoneyBG.compareTo(new BigDecimal(50)) == -1) {
                mInt4SelectYingMaodou = 0;
                mTvYinmaodouSelect.setText("不可用");
                mTvYinmaodouSelect.setTag("订单金额满50起");
                return;
            } else if (ymd.compareTo(new BigDecimal(10)) == -1) {
                mInt4SelectYingMaodou = 0;
                mTvYinmaodouSelect.setText("不可用");
                mTvYinmaodouSelect.setTag("银猫豆数量大于10（含）");
                return;
            } else {
                //取得可选择的银猫豆最大可用数量
                if (TextUtils.isEmpty(bili)) {
                    bili = "0.02";
                }
                //需要使用的猫豆金额与银猫豆换算系数的倍数为 选择金额，改金额再乘以10取得可用的银猫豆最大额度
                double canSelectMax = orderMoneyBG.multiply(new BigDecimal(bili)).doubleValue() * 10;
                // Steps of 10, each choice also capped at 1000 and at the user's whole balance.
                for (int i = 10; (i <= canSelectMax) && i <= 1000 && i <= ymd.intValue(); i += 10) {
                    yingmaodouSelectData.add(i);
                    Utils.syso("han : " + i);
                }
            }
        }
        if (yingmaodouSelectData.size() > 0) {
            // The largest allowed choice is preselected, so every recompute resets any smaller
            // pick the user made.
            mInt4SelectYingMaodou = yingmaodouSelectData.get(yingmaodouSelectData.size() - 1);
        }
        Utils.syso("han max : " + mInt4SelectYingMaodou);
        mTvYinmaodouSelect.setText(mInt4SelectYingMaodou + " 个");
        // An empty tag lets the next hcm_tmp4 click open the popup.
        mTvYinmaodouSelect.setTag("");
        recViewAdapter.setNewData(yingmaodouSelectData);
    }

    /**
     * Each bean is worth 0.1. A total of 48 with 100 beans displays 38, and the discount shown
     * grows by 10.
     */
    private void getRelallyPrice(float totalprice, float discount) {
        float payPrice = (float) (totalprice - mInt4SelectYingMaodou * 0.1);
        float discountTotal =(float) (discount + mInt4SelectYingMaodou * 0.1);
        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", "" + payPrice));
        mDiscountTv.setText(getString(R.string.已优惠) + ":" + getString(R.string.钱) + discountTotal);
    }

    /**
     * Subtracts the reductions from Global.shop_totalprice, clamps the result at 0, then adds the
     * fees. For example, 60 − 5 − 3 − 4 − 2 = 46, then + 2 packaging + 5 delivery − 5 waived gives
     * 48, and discount is 5 + 2 + 4 + 3 + 5 = 19.
     */
    private void getTotalPrice() {
        totalprice = Global.shop_totalprice;
        float fullFree4PeiAmount = 0;
        //先计算免配送费活动
        if (hasFullFree && totalprice >= fullFreePrice) {
            peiMoney.setText(getString(R.string.钱) + 0);
            fullFree4PeiAmount = pei_amount;
            // pei_amount keeps the fee; the waived fee is taken off the total below and counted in
            // discount.
        }

        totalprice = totalprice - first_amount - youhui_price - coupon - hongbao;
        // The clamp happens before packaging and delivery are added, so the fees are still charged
        // even when the reductions exceed the goods total.
        if (totalprice < 0) {
            totalprice = 0;
        }


        if (youhui_price == 0) {
            mYouhuiLl.setVisibility(View.GONE);
        } else {
            mYouhuiLl.setVisibility(View.VISIBLE);
            mYouhuiTv.setText("-" + getString(R.string.钱) + youhui_price);
        }

        if (hongbao == 0) {
            mHongbaoLl.setVisibility(View.GONE);
        } else {
            mHongbaoLl.setVisibility(View.VISIBLE);
            mHongbaoTv.setText("-" + getString(R.string.钱) + hongbao);
            hongbaoCount.setText("-" + getString(R.string.钱) + hongbao);
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
        }

        if (coupon == 0) {
            quanDiscountLayout.setVisibility(View.GONE);
        } else {
            quanCount.setText("-" + getString(R.string.钱) + coupon);
            quanCount.setTextColor(getResources().getColor(R.color.orange));
            quanDiscountLayout.setVisibility(View.VISIBLE);
            quanDiscountMoney.setText("-" + getString(R.string.钱) + coupon);
        }

        totalprice = totalprice + package_price + pei_amount - fullFree4PeiAmount;
        discount = first_amount + hongbao + coupon + youhui_price + fullFree4PeiAmount;
        // For "online" orders the bean choices are rebuilt from the new total before the displayed
        // price is computed.
        if (TextUtils.equals("online", from)) {
            initYingMaoDaoSelectData(totalprice + "");
        }
        getRelallyPrice(totalprice, discount);

    }

    private void requestCreate(String api) {
        // An address is required even when self-pickup is on.
        if (!TextUtils.isEmpty(addr_id) && !TextUtils.equals(addr_id, "0")) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("shop_id", shop_id);
                obj.put("addr_id", addr_id);
                obj.put("products", products);
                obj.put("productDesc", productDesc);
                if (TextUtils.equals("online", from)) {
                    // The bean count is sent only for "online" orders.
                    obj.put("silver_cat_bean", mInt4SelectYingMaodou);
                }
                if (!Utils.isEmpty(pei_type)) {
                    obj.put("pei_type", pei_type);
                    obj.put("ziti_time", time);
                } else {
                    obj.put("pei_time", mPeiTime);
                    obj.put("choose_time", mPeiTime);
                }

                obj.put("online_pay", online_pay);
                obj.put("hongbao_id", hongbao_id);
                // cid goes out only when a coupon amount is applied.
                if (coupon != 0) {
                    obj.put("cid", coupon_id);
                }
                if (!Utils.isEmpty(note)) {
                    obj.put("intro", note);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = obj.toString();
            HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    try {
                        if(ShopNumberCache.getInstance().isExist(key)){
                            ShopNumberCache.getInstance().clearAccount(key);
                            Global.shop_number = 0;
                            Global.shop_maps.clear();
                            Global.selectedProduct.clear();
                            Global.shop_totalprice = 0;
                        }else{
                            Global.shop_number = 0;
                            Global.shop_maps.clear();
                            Global.shop_totalprice = 0;
                            if(Global.selectedProduct != null){
                                Global.selectedProduct.clear();
                            }
                        }

                        selectedProducts.clear();
                        Global.selectedProduct.clear();
                        Global.shop_totalprice = 0;
                        Global.shop_number = 0;
                        // Zeroes every product count. For spec products it also deletes their
                        // description-quantity entries, so a later cart rebuild starts empty.
                        for(int i = 0;i < Global.productsList.size();i ++){
                            for(int j = 0;j < Global.productsList.get(i).product.size();j ++){
                                if(Global.productsList.get(i).product.get(j).is_spec.equals("1")){
                                    for(int m = 0;m < Global.productsList.get(i).product.get(j).spec.size();m ++){
                                        Global.productsList.get(i).product.get(j).spec.get(m).number = 0;
                                        // This local key shadows the field only inside the loop.
                                        // The clearAccount call after the loop uses the field.
                                        String key = Global.productsList.get(i).product.get(j).product_id
                                                + "_" + Global.productsList.get(i).product.get(j).spec.get(m).spec_id;
                                        if(Global.selectedProduct4Des.containsKey(key)){
                                            Utils.syso("delete key : " + key);
                                            Global.selectedProduct4Des.remove(key);
                                        }
                                    }
                                }else{
                                    if(Global.productsList.get(i).product.get(j).number != 0){
                                        Global.productsList.get(i).product.get(j).number = 0;
                                        Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                                    }
                                }
                            }
                        }
                        Global.shop_maps.clear();
                        // Other screens listening on EventBus learn that the cart is empty and its
                        // total is "0".
                        EventBus.getDefault().post(new ShopCountEvent(false));

                        ShopNumberCache.getInstance().clearAccount(key);
                        EventBus.getDefault().post(new TotalPriceEvent("0", getClass().getSimpleName() + ".java:493"));


                        Intent intent = new Intent();
                        // Payment mode "1" opens ShopOrderPayActivity with the server's order_id,
                        // dateline and amount. Mode "0" opens the order detail and closes
                        // ShopActivity.
                        if (online_pay.equals("0")) {
                            Global.Tag = "isWaiMai";
                            intent.setClass(SubmitOrderActivity.this, OrderDetailActivity.class);
                            intent.putExtra("order_id", response.data.order_id);
                            intent.putExtra("title", shopInfos.titleString);
                            startActivity(intent);
                            ActivityCollector.finishByClassName(ShopActivity.class.getSimpleName());
                        } else {
                            Global.Tag = "isWaiMai";
                            intent.setClass(SubmitOrderActivity.this, ShopOrderPayActivity.class);
                            intent.putExtra("order_id", response.data.order_id);
                            intent.putExtra("dateline", response.data.dateline);
                            intent.putExtra("from", "shop_order");
                            intent.putExtra("totalprice", "" + response.data.amount);
                            intent.putExtra("title", shopInfos.titleString);
                            startActivity(intent);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.saveCrashInfo2File(e);
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        } else {
            ToastUtil.show(getApplicationContext(), "请选择收货地址");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each branch clears Global.Tag after handling it, so at most one tag-driven branch runs
        // per resume. "back" also reloads preinfo, this time with the chosen addr_id.
        if (Global.Tag.equals("back")) {
            userName.setVisibility(View.VISIBLE);
            userAddress.setVisibility(View.VISIBLE);
            userPhone.setVisibility(View.VISIBLE);
            userName.setText(Global.name);
            userPhone.setText(Global.mobile);
            userAddress.setText(Global.address + Global.house);
            addr_id = Global.addr_id;
            Global.Tag = "";
            isChooseAddr = true;
            requestInfo("order/preinfo");

        }
        // A chosen red packet's Global.amount becomes the reduction. This relies on infos having
        // been loaded.
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("-" + getString(R.string.钱) + Global.amount);
            hongbao = Utils.toFloat(Global.amount);
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Utils.toFloat(infos.youhui);
            }

            getTotalPrice();
        }

        // Here Global.amount is shown as the number of available red packets, and the red-packet
        // reduction is cleared.
        if (Global.Tag.equals("isChecked")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("有" + Global.amount + "个可用红包");
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
            hongbao = 0;
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Utils.toFloat(infos.youhui);
            }

            getTotalPrice();
        }

        // The note is Global.note, with Global.note4edit appended after a Chinese comma when both
        // are set. If only one is set, that one is used.
        if (!TextUtils.isEmpty(Global.note)) {
            note = Global.note;
            if (!TextUtils.isEmpty(Global.note4edit)) {
                note = note + "，" + Global.note4edit;
            }
            orderIntro.setText(note);
        } else if (!TextUtils.isEmpty(Global.note4edit)) {
            note = Global.note4edit;
            orderIntro.setText(note);
        }

        // This branch checks infos for null, unlike the two red-packet branches.
        if (Global.Tag.equals("Coupon")) {
            coupon = Utils.toFloat(Global.coupon);
            coupon_id = Global.coupon_id;
            if (infos != null && !Utils.isEmpty(infos.youhui)) {
                youhui_price = Utils.toFloat(infos.youhui);
            } else {
                youhui_price = 0;
            }

            getTotalPrice();
        }
        // Clears any tag that none of the branches above handled.
        Global.Tag = "";
    }

    private void reversePayView() {
    }

    /**
     * Formats in the device's default time zone as 24-hour HH:mm. For example, 14:05 stays 14:05.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


}
