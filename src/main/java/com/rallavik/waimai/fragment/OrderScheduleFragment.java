/*
 * Shows the live progress of one order: it posts the order id to "order/detail", keeps the
 * returned order, staff and shop in fields, and from them fills the status texts, the log list, an
 * optional courier map and two or three bottom buttons. The button labels and click actions depend
 * on the status, payment and delivery codes. setOrder_id must run before the view is created,
 * because onCreateView binds the views and sends the first request at once. The order actions post
 * to their own endpoints, and confirm and cancel then reload the detail. The reorder buttons
 * rebuild the shared cart in Global and open the shop, while the map code reads coordinates that
 * requestSchedule leaves in fields.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.OrderLogAdapter;
import com.rallavik.waimai.activity.PictureDisplayActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopEvaluateActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.dialog.CancelOrderDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.AddrInfos;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LogInfos;
import com.rallavik.waimai.model.OrderInfos;
import com.rallavik.waimai.model.ProductInfo;
import com.rallavik.waimai.model.StaffInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own map info-window adapter, so the marker placed by addMarkersToMap gets its
 * window view, and the distance text in it, from getInfoWindow and render.
 */
public class OrderScheduleFragment extends Fragment implements AMap.InfoWindowAdapter {
    /**
     * Loading indicator that stays visible until a detail response runs through every step of
     * onSuccess without an exception.
     */
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.order_status)
    TextView mStatusTv;
    @BindView(R.id.order_time)
    TextView mTimeTv;
    @BindView(R.id.ziti_tip_tv)
    TextView mZitiTipTv;
    /**
     * Visible only while a courier is assigned and the status is "2" or "3". The fragment forwards
     * its own lifecycle callbacks to this view.
     */
    @BindView(R.id.order_peisong_map)
    MapView mPeisongMap;
    @BindView(R.id.order_first_tip_ll)
    LinearLayout mFirstTipLl;
    @BindView(R.id.order_first_tip_tv)
    TextView mFirstTipTv;
    @BindView(R.id.order_first_pic_iv)
    ImageView mFirstPicIv;
    @BindView(R.id.order_first_time_tv)
    TextView mFirstTimeTv;
    @BindView(R.id.order_first_status_tv)
    TextView mFirstStatusTv;
    /**
     * Filled by ShowLogInfos through logAdapter with the log entries of the newest response.
     */
    @BindView(R.id.log_lv)
    ListViewForScrollView mLogLv;
    @BindView(R.id.order_tip)
    TextView mTipTv;
    @BindView(R.id.order_contact_iv)
    ImageView mContactIv;
    /**
     * The right and left bottom buttons have no fixed role: ShowDaofuBtn and ShowBottomBtn give
     * them new text, colours, background and click action on each refresh.
     */
    @BindView(R.id.cui_dan)
    TextView mRightTv;
    @BindView(R.id.cancel_order)
    TextView mLeftTv;
    /**
     * Third button, set only by the self-pickup branches of ShowDaofuBtn, where it carries the
     * reorder action.
     */
    @BindView(R.id.again_order)
    TextView mThirdTv;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLl;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Sent as the only field of every detail request, so it has to hold the wanted order before
     * the first request goes out.
     */
    String order_id;
    /**
     * Null until the first successful detail response. Every later response replaces it, and the
     * button handlers read whatever is current when they are tapped.
     */
    OrderInfos order;
    StaffInfos staff;
    AddrInfos shop;
    List<LogInfos> logs;
    OrderLogAdapter logAdapter;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    /**
     * For status "3" these come from the order's own coordinates, otherwise from the shop. render
     * converts them again on every draw.
     */
    double lng;//商家或收货地址的经纬度-计算距离
    double lat;
    /**
     * Parsed from the staff record, then overwritten by addMarkersToMap with their converted form,
     * which render reads unchanged.
     */
    double staff_lat;//配送员经纬度-显示maker
    double staff_lng;
    String tips;//取货中，配送中
    /**
     * 1 while the order is in status "2" and the target is the shop, 2 while it is in status "3"
     * and the target is the delivery address. render picks its wording by this value.
     */
    int type;
    /**
     * Static, so one value is shared by every instance of this fragment. It is handed to the chat
     * library as the current user when the contact icon is tapped.
     */
    public static UserInfo userinfo;

    /*
    初始化View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife binds every annotated field
        // before any of them is used below.
        View view = inflater.inflate(R.layout.fragment_order_schedule, null);
        ButterKnife.bind(this, view);
        // AMap's MapView needs the host's lifecycle forwarded to it, beginning with onCreate and
        // the saved state. onResume, onPause, onDestroy and onSaveInstanceState below carry on
        // that chain.
        mPeisongMap.onCreate(savedInstanceState);
        // initData sends the first detail request, so order_id must already be set. With a null
        // id, org.json drops the key and the body is an empty object.
        initData();
        return view;
    }

    /**
     * Only requests sent after this call see the new id, because requestSchedule reads the field
     * each time it builds a body.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /*
    初始化数据
     */
    private void initData() {
        springview.setType(SpringView.Type.OVERLAP);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits one second, then sends a fresh detail request and ends the
                // refresh animation straight away, without waiting for the response.
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestSchedule("order/detail");
                                if (springview != null) {
                                    springview.onFinishFreshAndLoad();
                                }
                            }
                        }, 1000);
            }

            @Override
            public void onLoadmore() {
                // No further data is loaded here; pulling up only ends the animation after the
                // same one-second delay.
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (springview != null) {
                                    springview.onFinishFreshAndLoad();
                                }
                            }
                        }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // First load. The same call also serves pull-to-refresh, the resume after an evaluation
        // and the reload after a confirm or a cancel.
        requestSchedule("order/detail");
        // The adapter starts with no items; ShowLogInfos hands it the logs from each response.
        logAdapter = new OrderLogAdapter(getActivity());
        mLogLv.setAdapter(logAdapter);
    }

    /**
     * Posts {"order_id": …} to the given endpoint, and every caller in this class passes
     * "order/detail". On success it replaces order, staff and shop, then redraws time, map, pickup
     * tip, logs and buttons from them, so each call reflects only the newest data.
     */
    private void requestSchedule(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The whole update runs inside one try. An exception at any step, such as a null
                // staff or a coordinate that does not parse, skips every later step, including
                // hiding progressWheel, and the exception is written to the crash file.
                try {
                    order = response.data.order;
                    staff = order.staff;
                    shop = order.shop;
                    // A leading tab, then the relative time that Utils.recentDate builds from
                    // dateline, then a localized suffix string.
                    mTimeTv.setText("\t" + Utils.recentDate(order.dateline) + getActivity().getString(R.string.下单));
                    // The map is hidden unless staff.staff_id is not "0" and the status is "2" or
                    // "3". For example, status "3" with staff_id "12" shows it with the delivery
                    // address as target, while status "1" hides it whatever the staff.
                    if (staff.staff_id.equals("0") || (order.order_status.equals("2") || order.order_status.equals("3")) == false) {
                        mPeisongMap.setVisibility(View.GONE);
                    } else {
                        mPeisongMap.setVisibility(View.VISIBLE);
                        // The staff coordinates arrive as strings, and Double.parseDouble throws
                        // on null or non-numeric text, which ends this update in the catch below.
                        staff_lat = Double.parseDouble(staff.lat);
                        staff_lng = Double.parseDouble(staff.lng);
                        // Status "3" aims at the order's own coordinates with type 2. The only
                        // other status reaching here, "2", aims at the shop with type 1.
                        if (order.order_status.equals("3")) {
                            lat = Double.parseDouble(order.lat);
                            lng = Double.parseDouble(order.lng);
                            type = 2;
                            tips = "配送中";
                        } else {
                            lat = Double.parseDouble(shop.lat);
                            lng = Double.parseDouble(shop.lng);
                            type = 1;
                            tips = "取货中";
                        }
                        // init draws the courier marker, so the coordinate fields, type and tips
                        // must all be set before this call.
                        init();
                    }
                    // pei_type "3" is the self-pickup case and shows the extra tip line; every
                    // other value hides it.
                    if (order.pei_type.equals("3")) {
                        mZitiTipTv.setVisibility(View.VISIBLE);
                    } else {
                        mZitiTipTv.setVisibility(View.GONE);
                    }
                    ShowLogInfos();//显示log信息
                    // online_pay "0" picks the rules in ShowDaofuBtn. Any other value, including
                    // "1", picks ShowBottomBtn.
                    if (order.online_pay.equals("0")) {
                        ShowDaofuBtn();
                    } else {
                        ShowBottomBtn();
                    }
                    progressWheel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The checks run in order: an empty shop mobile stops both paths with a toast, even for an
        // unpaid order. Unpaid orders (pay_status "0") are cancelled here through the reason
        // dialog and "order/cancel". Any other pay_status opens Av_CancelOrder with the shop phone
        // instead.
        try {
            if (TextUtils.isEmpty(order.shop.mobile)) {
                ToastUtil.show(getActivity(), "该商家电话为空");
            } else if (TextUtils.equals(order.pay_status, "0")) {
                showCancelDialog();
            } else {
                Intent it = new Intent(getActivity(), Av_CancelOrder.class);
                it.putExtra("phone", order.shop.mobile);
                getActivity().startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSpecOrDescProduct(ProductInfo product) {
        // Records one ordered product under its spec in Global.selectedProduct4Des; the caller adds
        // its quantity and price to the global totals. Products with an empty spec_id or spec_id "0"
        // are skipped. product.spec must be non-null for the rest; a null spec throws, and the
        // catch skips the product.
        try {
            if (!TextUtils.isEmpty(product.spec_id) && !TextUtils.equals(product.spec_id, "0")) {
                // The outer key joins the product id with the spec id taken from the spec object.
                // For example, product_id "15" with spec.spec_id "7" gives "15_7".
                String bigKey = product.product_id + "_" + product.spec.spec_id;
                // The inner key is a comma plus the spec title, such as ",Large". An empty or null
                // title gives "", so untitled entries under one outer key share a single slot.
                String key = TextUtils.isEmpty(product.spec.spec_title) ? "" : "," + product.spec.spec_title;
                Utils.syso("agin key : " + key);
                LinkedHashMap<String, Integer> tmpData;
                // An existing inner map is reused, so the put below overwrites the count stored
                // for an identical inner key instead of adding to it. Because the callers clear
                // the whole map first, this only matters when one order lists the same product and
                // spec twice.
                if (Global.selectedProduct4Des.containsKey(bigKey)) {
                    tmpData = Global.selectedProduct4Des.get(bigKey);
                } else {
                    tmpData = new LinkedHashMap<String, Integer>();
                }
                tmpData.put(key, Integer.parseInt(product.product_number));
                // A non-numeric product_number throws above, and the map entry is never stored.
                Utils.syso("agin key : " + key + "  shopnumber = " + Global.shop_number + "  shop_price " + Global.shop_totalprice);
                Global.selectedProduct4Des.put(bigKey, tmpData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示底部按钮（用于本页的逻辑）
     */
    private void ShowDaofuBtn() {
        // Cash-on-delivery rules are chosen by order_status alone: "-1", "0", "1", "3", "4" and
        // "8" each have a branch, with pei_type, staff_id or comment_status choosing sub-cases.
        // Any other status, such as "2", matches nothing, so the buttons keep their state from the
        // layout or an earlier refresh. Each branch sets only some properties; whatever it leaves
        // alone stays as it was.
        if (order.order_status.equals("-1")) //订单已经取消
        {
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reorder: the shared cart in Global is emptied first and then rebuilt from
                    // this order, so nothing from an earlier cart survives. Tag is set to "Again"
                    // before the shop screen opens.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    // Each product adds its quantity to shop_number and price times quantity to
                    // shop_totalprice, in float. For example, "12.5"×2 then "3"×1 gives
                    // shop_number 3 and shop_totalprice 28.0. product_number must parse as an int
                    // and product_price as a float.
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        // shop_maps is keyed by product_id, so two lines with the same id keep
                        // only the later quantity, while shop_number and shop_totalprice still
                        // count both lines.
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        // Products with a spec are also passed to addSpecOrDescProduct, which
                        // keeps them in selectedProduct4Des.
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    // shop_id is always passed; from="online" is added only when order_type is
                    // "1".
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("0")) //等待商家接单
        {
            // Waiting self-pickup order: the third button reorders, the left one shows the pickup
            // code and the right one cancels.
            if (order.pei_type.equals("3")) //自提单
            {
                mStatusTv.setText(R.string.订单待接单);
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mThirdTv.setVisibility(View.VISIBLE);
                mThirdTv.setText(R.string.再来一单);
                mThirdTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mThirdTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same cart rebuild as the cancelled-order branch above, started from the
                        // third button.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pickup code: createQRImage is called for detail.spend_number at 300×300
                        // with Global.filePath, and its result is stored in Global.isQRImage. The
                        // picture screen starts only after that call, and spend_number is also
                        // passed as an extra.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });

                // The right button ends up as the cancel action; this label replaces the one set
                // earlier in this branch.
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });

            } else {
                // Waiting delivery order: the right button cancels and the left one is hidden.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);

                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setVisibility(View.GONE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });
            }
        } else if (order.order_status.equals("1")) //商家已接单
        {
            // Accepted self-pickup order: the same three-button layout as the waiting pickup case,
            // with a different tip line.
            if (order.pei_type.equals("3")) //自提单
            {
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请尽快自提");
                mThirdTv.setVisibility(View.VISIBLE);
                mThirdTv.setText(R.string.再来一单);
                mThirdTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mThirdTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cart rebuild, identical to the waiting pickup branch.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });

                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same pickup-code flow as in the waiting pickup branch.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });

                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });

            } else {
                // Accepted delivery order: the left button posts to "order/cuidan" and the right
                // button reorders.
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.再来一单);

                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setText(R.string.催单);

                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                });

                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same cart rebuild; here shop_id goes into the intent before the optional
                        // from extra, which has no effect on the result.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });
            }
        } else if (order.order_status.equals("3")) //正在配送
        {
            // Status "3": pei_type "0" and "1" set their own texts, and "1" also checks whether
            // order.staff_id is assigned. Other pei_type values leave the status texts unchanged.
            // The right button posts to "order/cuidan" and the left one reorders.
            if (order.pei_type.equals("0"))//商家配送
            {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            } else if (order.pei_type.equals("1"))//配送
            {
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");
                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");
                }
            }
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan", order.order_id);
                }
            });
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reorder from the delivering state, with the same steps as every other
                    // reorder handler.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("4")) //已送达
        {
            // Status "4": the right button posts to "order/confirm", which reloads the detail on
            // success, and the left button reorders. When colour and background are set twice, the
            // later value is the one shown.
            mStatusTv.setText("已送达");
            mTipTv.setText("已送达");

            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mRightTv.setText(R.string.确认送达);

            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestComplete("order/confirm", order.order_id);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cart rebuild for the delivered state.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8"))//已完成
        {
            // Status "8" splits on comment_status: "0" opens the evaluation screen in "eva" mode
            // and "1" opens it in "look" mode. Any other value sets nothing.
            if (order.comment_status.equals("0")) {
                mStatusTv.setText(R.string.订单待评价);
                mTipTv.setText("等待评价");
                mRightTv.setText(R.string.评价得积分);

                mRightTv.setTextColor(getResources().getColor(R.color.new_red));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);

                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the "eva" path copies staff and shop into Global before opening the
                        // screen.
                        Global.staff = order.staff;
                        Global.shop = order.shop;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopEvaluateActivity.class);
                        intent.putExtra("type", "eva");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("price", order.amount);
                        // "ziti" is "ziti" for pei_type "3" and "waimai" otherwise. pei_type is
                        // added as "shop" for "0" and "staff" for "1", and is left out for any
                        // other value.
                        if (order.pei_type.equals("3")) {
                            intent.putExtra("ziti", "ziti");
                        } else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) //商家自配
                            {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) //爱跑腿
                            {
                                intent.putExtra("pei_type", "staff");
                            }
                        }
                        startActivity(intent);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reorder handler beside the evaluate button; it follows the same steps.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });
            } else if (order.comment_status.equals("1")) {
                // Viewing an existing evaluation passes the same extras but leaves Global.staff
                // and Global.shop alone.
                mRightTv.setText(R.string.查看评价);
                mStatusTv.setText(R.string.订单已评价);
                mTipTv.setText("已评价");

                mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);

                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopEvaluateActivity.class);
                        intent.putExtra("type", "look");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("price", order.amount);
                        if (order.pei_type.equals("3")) {
                            intent.putExtra("ziti", "ziti");
                        } else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) //商家自配
                            {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) //爱跑腿
                            {
                                intent.putExtra("pei_type", "staff");
                            }
                        }
                        startActivity(intent);
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reorder beside the view-evaluation button.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });
            }
        }
    }

    /**
     * 弹取消对话框
     */
    private void showCancelDialog() {
        // The dialog's reason is sent with the order id to "order/cancel". requestCancle then
        // reloads the detail after a success.
        final CancelOrderDialog dialog = new CancelOrderDialog(getContext());
        dialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
            @Override
            public void onClick(String reason) {
                requestCancle("order/cancel", order.order_id, reason);
            }
        });
        dialog.show();
    }

    /**
     * 显示底部按钮（用于本页的逻辑）
     */
    private void ShowBottomBtn() {
        // Online-payment rules, tested in order, and the first match wins. Cancelled orders get
        // only a reorder button, paid or not; status "0" splits on pay_status; statuses "1" and
        // "2" split on whether order.staff_id is "0"; "3" and "4" share one branch; "8" splits on
        // comment_status. A pair with no branch, such as status "0" with pay_status "2", leaves
        // the buttons unchanged.
        if (order.order_status.equals("-1") && order.pay_status.equals("0")) //已取消和未支付
        {
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cart rebuild, identical to the one in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("-1") && order.pay_status.equals("1")) //已取消和支付--显示再来一单按钮
        {
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Paid and cancelled orders get the same reorder handler as unpaid ones.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        }else if (order.order_status.equals("0") && order.pay_status.equals("0")) //未支付 订单待支付
        {
            // online_pay is never "0" here, because requestSchedule sends "0" to ShowDaofuBtn.
            // Only exactly "1" gets the pay-now layout; other values get the waiting layout with
            // cancel and reorder.
            if(order.online_pay.equals("1")){
                mStatusTv.setText(R.string.订单待支付);
                mTipTv.setText("订单超过5分钟未支付将自动取消");
                mLeftTv.setText(R.string.取消订单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setText(R.string.去支付);
                mRightTv.setTextColor(getResources().getColor(R.color.new_red));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payment screen receives the order id, creation time, amount and shop
                        // title, plus from="shop_order_detail".
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopOrderPayActivity.class);
                        intent.putExtra("from", "shop_order_detail");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("dateline", order.dateline);
                        intent.putExtra("totalprice", order.amount);
                        intent.putExtra("title", order.shop.title);
                        startActivity(intent);
                    }
                });

                // pay_status is "0" on this path, so cancelOrder opens the reason dialog rather
                // than Av_CancelOrder, as long as the shop has a mobile number.
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });

            }else{
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setVisibility(View.VISIBLE);
                // Cancel on the right, which goes through the reason dialog because this order is
                // unpaid.
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });


                mLeftTv.setText(R.string.再来一单);//显示按钮
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reorder on the left for this unpaid waiting order.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });
            }

        } else if (order.order_status.equals("0") && order.pay_status.equals("1")) //等待商家接单 已支付
        {
            // Paid but not yet accepted: the left cancel goes through cancelOrder, which opens
            // Av_CancelOrder because pay_status is "1".
            mStatusTv.setText(R.string.订单待接单);
            mTipTv.setText("请耐心等待，商家稍后将进行处理");
            mRightTv.setText(R.string.再来一单);

            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.取消订单);
            mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                }
            });
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cart rebuild from the paid waiting state.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        } else if ((order.order_status.equals("1") && order.pay_status.equals("1") //商家已接单 待配送 无配送员
                && order.staff_id.equals("0")) || (order.order_status.equals("2") && order.pay_status.equals("1") && order.staff_id.equals("0"))) {

            // Reached for paid statuses "1" or "2" with order.staff_id "0". Self-pickup (pei_type
            // "3") shows the pickup code on the right and reorder on the left. Other pei_type
            // values put the "order/cuidan" request on the right and reorder on the left.
            mStatusTv.setText(R.string.订单已接单);
            if (order.pei_type.equals("3")) //自提单
            {
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请尽快自提");

                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same QR flow as in ShowDaofuBtn.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                //自提单的再来一单按钮
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reorder for a paid self-pickup order that has no courier.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });

            } else {
                mTipTv.setText("请耐心等待送达");
                mRightTv.setText(R.string.催单);

                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);


                mLeftTv.setText(R.string.再来一单);//显示按钮
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                });
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reorder for a paid delivery order that has no courier yet.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        Global.selectedProduct4Des.clear();
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number =
                                    Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                            float a = Global.shop_totalprice;
                            float b = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice =
                                    a + (b * Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,
                                    Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        if (TextUtils.equals("1", order.order_type)) {
                            shopI.putExtra("from", "online");
                        }
                        startActivity(shopI);
                    }
                });
            }
        } else if ((order.order_status.equals("1") && order.pay_status.equals("1")) //商家已接单 待配送 有配送员
                || (order.order_status.equals("2") && order.pay_status.equals("1"))) {
            // Paid statuses "1" or "2" with any order.staff_id other than "0", since the branch
            // above takes "0". Only the right button remains, posting to "order/cuidan"; the left
            // button is hidden.
            if (order.pei_type.equals("0"))//商家配送
            {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");

            } else if (order.pei_type.equals("1"))//爱跑腿
            {
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");


                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");

                }
            }
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan", order.order_id);
                }
            });
            mLeftTv.setVisibility(View.GONE);
        } else if ((order.order_status.equals("3") && order.pay_status.equals("1")) //配送中
                || (order.order_status.equals("4") && order.pay_status.equals("1"))) {
            // Status "3" takes its texts from pei_type "0" or "1", and status "4" sets its own
            // texts. Both share confirm on the right ("order/confirm", then a reload) and
            // "order/cuidan" on the left.
            if (order.order_status.equals("3")) {
                if (order.pei_type.equals("0"))//商家配送
                {
                    mStatusTv.setText("正在配送");
                    mTipTv.setText("正在配送");
                } else if (order.pei_type.equals("1"))//爱跑腿
                {
                    mStatusTv.setText(R.string.配送员正在送餐);
                    mTipTv.setText("正在配送");
                }
            }
            if (order.order_status.equals("4")) {
                mStatusTv.setText("已送达");
                mTipTv.setText("已送达");
            }
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestComplete("order/confirm", order.order_id);
                }
            });

            mLeftTv.setText(R.string.催单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan", order.order_id);
                }
            });

        } else if (order.order_status.equals("8") && order.comment_status.equals("0")) {
            // Same evaluate and reorder pair as status "8" in ShowDaofuBtn. pay_status is not
            // tested in this branch.
            mStatusTv.setText(R.string.订单待评价);
            mTipTv.setText("等待评价");
            mRightTv.setText(R.string.评价得积分);
            mRightTv.setTextColor(getResources().getColor(R.color.new_red));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Global.staff = order.staff;
                    Global.shop = order.shop;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "eva");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) //商家自配
                        {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) //爱跑腿
                        {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reorder beside the evaluate button, with the same steps as the others.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("1")) {
            // Viewing mode; the extras match the evaluate case, but Global is left untouched.
            mRightTv.setText(R.string.查看评价);
            mStatusTv.setText(R.string.订单已评价);
            mTipTv.setText("已评价");
            mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "look");
                    intent.putExtra("price", order.amount);
                    intent.putExtra("order_id", order.order_id);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) //商家自配
                        {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) //爱跑腿
                        {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Last reorder handler in this method, identical to the rest.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    Global.selectedProduct4Des.clear();
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number =
                                Global.shop_number + Integer.parseInt(order.products.get(i).product_number);
                        float a = Global.shop_totalprice;
                        float b = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice =
                                a + (b * Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,
                                Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    if (TextUtils.equals("1", order.order_type)) {
                        shopI.putExtra("from", "online");
                    }
                    startActivity(shopI);
                }
            });
        }
    }

    /*
    显示log日志
     */
    private void ShowLogInfos() {
        // Each response replaces the adapter's items with the newest logs, so nothing accumulates
        // across refreshes.
        logs = order.logs;
        logAdapter.setItems(logs);
        logAdapter.notifyDataSetChanged();
    }

    /**
     * 改变订单状态为催单
     *
     * @param api
     * @param order_id
     */
    private void requestCuidan(String api, String order_id) {
        // Sends only the order id. Success shows a toast and does not reload the detail, so the
        // buttons stay as they are.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(getActivity(), "催单成功！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 改为配送完成状态
     *
     * @param api
     * @param order_id
     */
    private void requestComplete(String api, String order_id) {
        // After "order/confirm" succeeds, a new detail request is sent so the buttons follow the
        // new status, then the toast is shown.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    requestSchedule("order/detail");
                    Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 改为取消订单状态
     *
     * @param api
     * @param order_id
     */
    private void requestCancle(String api, String order_id, String cancelReason) {
        // Besides the order id, the body carries the reason picked in the dialog. A null reason
        // drops that key, as org.json does for null values.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason", cancelReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The reload lets the branch for status "-1" replace the buttons once the
                    // server reports the cancel.
                    requestSchedule("order/detail");
                    Toast.makeText(getActivity(), "订单已取消！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.order_contact_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_contact_iv: //联系商家
                if (order == null) {
                    break;
                }
                if (RongIM.getInstance() != null) {
                    // The chat target id is the shop's shop_id, and the title is the shop title.
                    // order is loaded here; before the first response the tap is ignored above.
                    RongIM.getInstance().startPrivateChat(getActivity(), order.shop.shop_id,
                            order.shop.title);
                    // After the chat opens, the contact icon's background is swapped, and the
                    // current user info and the attach-user-info flag are set on the chat
                    // instance.
                    mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                    //设置用户信息
                    RongIM.getInstance().setCurrentUserInfo(userinfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                } else {
                    Toast.makeText(getActivity(), "RongIM未启动", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    private void init() {

        // The map object is fetched once and reused. Each later response only re-registers the
        // adapter and replaces the marker, clearing the old one first.
        if (aMap == null) {
            aMap = mPeisongMap.getMap();
        }
        Log.e("+++++++++++", "111111");
        // Registering the adapter before the marker exists means showInfoWindow in addMarkersToMap
        // already builds its window through render.
        aMap.setInfoWindowAdapter(this);
        Log.e("+++++++++++", "222222");
        addMarkersToMap();// 往地图上添加marker
    }


    /**
     * Converts the courier position with Utils.bd_lat and Utils.bd_lon and stores the result back
     * in staff_lat and staff_lng. requestSchedule parses fresh raw values before each init call,
     * so every pass converts raw input.
     */
    private void addMarkersToMap() {
        // The originals are copied first because both conversions take the original latitude and
        // longitude, and staff_lat is overwritten before bd_lon runs.
        double lat1 = staff_lat;
        double lng1 = staff_lng;
        staff_lat = Utils.bd_lat(lat1, lng1);
        staff_lng = Utils.bd_lon(lat1, lng1);
        LatLng CHENGDU = new LatLng(staff_lat, staff_lng);
        aMap.clear();
        Marker marker = aMap.addMarker(new MarkerOptions().title(tips)
                .position(CHENGDU).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_staff)).draggable(true));
        //设置info窗口显示
        marker.showInfoWindow();
        // Two separate camera moves, applied in order: centre on the courier, then zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(CHENGDU));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    @Override
    public void onResume() {
        // Besides forwarding to the map, a Global.Tag of "Eva" triggers one reload. The tag is
        // reset to empty before the request, so later resumes do not reload again.
        super.onResume();
        mPeisongMap.onResume();
        if (Global.Tag.equals("Eva")) {
            Global.Tag = "";
            requestSchedule("order/detail");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map view pauses together with the fragment.
        mPeisongMap.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed together with the fragment, matching the onCreate call in
        // onCreateView.
        mPeisongMap.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle that onCreateView later hands to
        // mPeisongMap.onCreate.
        mPeisongMap.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);
        return infoWindow;
    }

    private void render(Marker marker, View infoWindow) {
        // Measures from the target (shop or delivery address, converted here) to the courier
        // position already converted by addMarkersToMap. Utils.tran formats the result, and it is
        // turned into a string for the snippet.
        TextView snippet = ((TextView) infoWindow.findViewById(R.id.snippet));
        double lat1 = lat;
        double lng1 = lng;
        // 转换后的坐标只在本次计算中使用，避免多次渲染时重复转换
        double convertedLat = Utils.bd_lat(lat1, lng1);
        double convertedLng = Utils.bd_lon(lat1, lng1);
        String distance = Utils.tran(Utils.DistanceOfTwoPoint(convertedLat, convertedLng, staff_lat, staff_lng)) + "";
        Log.e("++++++++++++++", "distance=" + distance);
        // type 1, set for status "2", uses the shop wording. Any other value, which is 2 for
        // status "3", uses the customer wording.
        if (type == 1) {
            snippet.setText("距商家还有" + distance);
        } else {
            snippet.setText("距你还有" + distance);
        }
    }


}
