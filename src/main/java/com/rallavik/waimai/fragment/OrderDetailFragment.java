/*
 * Fetches one order from the "order/detail" endpoint and renders it: shop header, product list,
 * fee and discount rows, delivery or pickup details, payment label and two bottom action buttons.
 * Control runs from onCreateView through initData to requestDetail, whose success callback stores
 * the response in the order field and then hands off to ShowDaofuBtn (cash on delivery) or
 * ShowBottomBtn (online payment) to set up the buttons. Those buttons read the stored order to
 * reorder, cancel, urge, confirm, rate or pay. Reordering rebuilds the cart held in the static
 * Global fields before opening ShopActivity. Cancel and confirm requests re-fetch the detail so
 * the status and buttons update.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.PictureDisplayActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopEvaluateActivity;
import com.rallavik.waimai.activity.ShopMapActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.adapter.OrderDetailGoodsItemAdapter;
import com.rallavik.waimai.dialog.CancelOrderDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.OrderInfos;
import com.rallavik.waimai.model.ProductInfo;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForListView;
import com.rallavik.waimai.widget.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding a single order's detail screen. The same views are reconfigured on every
 * successful fetch, so text, colours and listeners set by one refresh stay in place until a later
 * refresh overwrites them.
 */
public class OrderDetailFragment extends Fragment {

    /**
     * Id sent as the only key of every request body built here. It must be set through setOrder_id
     * before the view is created, because onCreateView starts the first fetch at once.
     */
    String order_id;
    /**
     * Last order returned by "order/detail". It stays null until the first successful response,
     * and every click handler and button setup reads it.
     */
    OrderInfos order;
    /**
     * Product list of the current order, also handed to goodsAdapter. The reorder handlers read
     * order.products rather than this copy.
     */
    List<ProductInfo> products;
    /**
     * Adapter for the goods list, created in initData before the first request so the success
     * callback can always call setProducts on it.
     */
    OrderDetailGoodsItemAdapter goodsAdapter;
    /**
     * Static user info passed to RongIM as the current user when the contact icon is tapped. It is
     * shared by all instances and is never assigned in this class.
     */
    public static UserInfo userinfo;

    /**
     * Only stores the id; it triggers no request, so calling it after the view exists changes
     * nothing until the next refresh.
     */
    public void setOrder_id(String order_id){
        this.order_id=order_id;
    }

    /**
     * Pull container wrapping the detail content. initData configures its refresh and load-more
     * callbacks.
     */
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.order_tip)
    TextView mTipTv;
    @BindView(R.id.order_time)
    TextView mTimeTv;
    @BindView(R.id.order_status)
    TextView mStatusTv;
    @BindView(R.id.shop_logo)
    RoundImageView mLogoIv;
    @BindView(R.id.shop_name)
    TextView mNameTv;
    @BindView(R.id.shop_layout)
    LinearLayout shopLayout;
    @BindView(R.id.pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.pei_money)
    TextView mPeiMoney;
    @BindView(R.id.pei_ll)
    LinearLayout mPeiLl;
    @BindView(R.id.pei_infos)
    TextView mPeiInfosTv;
    @BindView(R.id.youhui_rl)
    RelativeLayout mYouHuiRl;
    @BindView(R.id.discount_money)
    TextView mYouHuiMoney;
    @BindView(R.id.discount_line)
    View  discountLine;
    @BindView(R.id.hongbao_rl)
    RelativeLayout mHongbaoRl;
    @BindView(R.id.hongbao_money)
    TextView mHongbaoMoney;
    @BindView(R.id.juan_rl)
    RelativeLayout mJuanRl;
    @BindView(R.id.juan_money)
    TextView mJuanMoney;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.final_price)
    TextView finalPrice;
    @BindView(R.id.discount_price)
    TextView discountPrice;
    @BindView(R.id.discount_text)
    TextView discountText;
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.bag_rl)//打包费
    RelativeLayout mBagRl;
    @BindView(R.id.bag_money)
    TextView mBagMoney;
    @BindView(R.id.order_goods_list)
    ListViewForListView orderGoodsList;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.self_extract_time_layout)
    LinearLayout selfExtractTimeLayout;
    @BindView(R.id.self_extract_time)
    TextView selfExtractTime;
    @BindView(R.id.order_contact_iv)
    ImageView orderContactIv;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.again_order)
    TextView againOrder;
    @BindView(R.id.self_extract_address)
    TextView selfExtractAddress;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.bottom_layout)
    LinearLayout  mBottomLl;

    /**
     * Loading overlay. It is hidden only at the end of a fully successful render, so an exception
     * partway through the success callback leaves it showing.
     */
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    /**
     * Left bottom button. Despite the view id, its text and action depend on the status branch:
     * cancel, reorder, pickup code or urge.
     */
    @BindView(R.id.cancel_order)
    TextView mLeftTv;
    /**
     * Right bottom button. Its text and action are also chosen per status branch, and branches
     * that do not touch its visibility or colours keep what an earlier refresh set.
     */
    @BindView(R.id.cui_dan)
    TextView mRightTv;
    @BindView(R.id.first_youhui_rl)
    RelativeLayout mFirstYouhuiRl;
    @BindView(R.id.address_info_tv)
    TextView mAddressInfoTv;
    @BindView(R.id.time_info_tv)
    TextView mTimeInfoTv;

    /**
     * Row for the bean deduction, shown only when choose_silvercat_bean parses above zero.
     */
    @BindView(R.id.yinmaodou_rl)
    View yinmaodouRl;
    @BindView(R.id.ziti_tip_tv)
    TextView mZitiTipTv;

    @BindView(R.id.yinmaodou_count)
    TextView  yinmaodouCount;

    /**
     * Inflates with a null parent and binds the views with ButterKnife, then calls initData.
     * Binding has to come before initData because initData uses the bound springview and list
     * straight away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout's own root layout parameters are not applied against the
        // container; the fragment manager attaches the returned view itself.
        View  view=inflater.inflate(R.layout.fragment_order_detail,null);
        ButterKnife.bind(this,view);
        // Starts the first network fetch, so order_id must already be set at this point.
        initData();
        return  view;
    }

    /**
     * Wires the adapter and the pull-to-refresh container, then issues the initial detail request.
     * Pull-down re-fetches the order; pull-up only ends the animation, because there is no paging.
     */
    private void initData(){
        goodsAdapter = new OrderDetailGoodsItemAdapter(getContext());
        orderGoodsList.setAdapter(goodsAdapter);
        springview.setType(SpringView.Type.FOLLOW);
        // Both callbacks wait one second on a Handler bound to the calling thread before acting,
        // which keeps the spring animation visible before it is dismissed.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh request is asynchronous, so the spring closes right after
                        // the request is sent, not when the response arrives.
                        requestDetail("order/detail");
                        // Guards against the bound field being null when the delayed runnable
                        // finally runs.
                        if(springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                    }
                },1000);
            }
            @Override
            public void onLoadmore() {
                // Load-more has nothing to load here; after the delay it only closes the footer
                // animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                    }
                },1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // Initial fetch. The progress overlay stays up until the callback finishes rendering.
        requestDetail("order/detail");
    }

    /**
     * Sends {"order_id": order_id} to the given endpoint, which is always "order/detail" at the
     * call sites here. On success it rebuilds the whole screen from response.data.order inside one
     * try block, so any exception stops rendering at that point and is logged and written by
     * Utils.saveCrashInfo2File. Fields set before the failure keep their new values and later ones
     * keep the old ones. Failure only logs the message.
     */
    private void requestDetail(String api){
        JSONObject obj=new JSONObject();
        try{
            // With org.json, putting a null value removes the key, so an unset order_id sends an
            // empty object instead of throwing.
            obj.put("order_id",order_id);
        }catch(JSONException e){
            e.printStackTrace();
        }
        String data = obj.toString();
        // The callback runs after the request completes. It can come after the fragment is
        // detached, which is why some branches below check getActivity().
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try{
                    // Replaces the stored order before anything is drawn, so click handlers that
                    // fire later always see the newest response.
                    order = response.data.order;

                    // Prefixes a tab, then joins the relative time from Utils.recentDate(dateline)
                    // with the R.string.下单 suffix.
                    mTimeTv.setText("\t"+Utils.recentDate(order.dateline)+getActivity().getString(R.string.下单));
                    mNameTv.setText(order.shop.title);

                    // Glide.with needs a live activity. Only the logo load is skipped when the
                    // fragment is detached; the code around it still runs.
                    if(getActivity()!=null) {
                        // The default URL is the file base joined with the relative logo path. A
                        // non-empty new_logo replaces it and is used as a complete URL.
                        String logoUrl=Api.BASE_FILE_URL + order.shop.logo;
                        if(!TextUtils.isEmpty(order.shop.new_logo)){
                            logoUrl=order.shop.new_logo;
                        }

                        // On a load error Glide shows R.mipmap.shop_default in the round image
                        // view.
                        Glide.with(getActivity())
                                .load(logoUrl)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        if(e!=null){
                                            e.printStackTrace();
                                        }
                                        // Returning false in both listener methods tells Glide the
                                        // event was not handled, so it still applies the error
                                        // drawable or the loaded image itself. The listener only
                                        // adds stack-trace logging.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .error(R.mipmap.shop_default)
                                .into(mLogoIv);
                    }

                    products=order.products;

                    // The adapter gets the product list directly and is told to redraw. A refresh
                    // therefore replaces the whole goods list rather than appending to it.
                    goodsAdapter.setProducts(products);
                    goodsAdapter.notifyDataSetChanged();

                    // Adds the four discount fields after converting each with Utils.toFloat. For
                    // example, first_youhui "3", order_youhui "2", coupon "1" and hongbao "5" give
                    // youhui 11. The bean deduction below may raise it further before it is shown.
                    float youhui=Utils.toFloat(order.first_youhui)+Utils.toFloat(order.order_youhui)+Utils.toFloat(order.coupon)+Utils.toFloat(order.hongbao);

                    // The bean row is hidden for an empty value or one that converts to zero or
                    // less. Otherwise one tenth of the value is both shown and added to youhui.
                    // For example, "50" shows a deduction of 5.0 and adds 5 to the total discount.
                    if(TextUtils.isEmpty(order.choose_silvercat_bean)){
                        yinmaodouRl.setVisibility(View.GONE);
                    }else{
                        if(Utils.toFloat(order.choose_silvercat_bean)<=0F){
                            yinmaodouRl.setVisibility(View.GONE);
                        }else{
                            yinmaodouRl.setVisibility(View.VISIBLE);
                            // The product is computed as a double and concatenated as-is, so the
                            // row shows Java's default double text, not the "#.##" format used for
                            // the total.
                            yinmaodouCount.setText("-"+getString(R.string.钱)+  Utils.toFloat(order.choose_silvercat_bean)*0.1  );
                            // The compound assignment narrows the double result back to float.
                            youhui+=Utils.toFloat(order.choose_silvercat_bean)*0.1;
                        }
                    }

                    //首次下单优惠
                    if(Utils.isEmpty(order.first_youhui)||Utils.toFloat(order.first_youhui)==0){
                        // Reached when first_youhui is empty or zero, as in the rows below.
                        mFirstYouhuiRl.setVisibility(View.GONE);
                    }else{
                        // Each amount row below uses the same rule: hidden when the raw string is
                        // empty or converts to 0, otherwise shown with the raw server string after
                        // a sign and the currency symbol. A value of "3.50" is therefore displayed
                        // as "3.50", not reformatted.
                        mFirstYouhuiRl.setVisibility(View.VISIBLE);
                        firstDiscountMoney.setText("-"+getString(R.string.钱)+order.first_youhui);
                    }

                    //红包
                    if(Utils.isEmpty(order.hongbao)||Utils.toFloat(order.hongbao)==0){
                        mHongbaoRl.setVisibility(View.GONE);
                    }else{
                        mHongbaoRl.setVisibility(View.VISIBLE);
                        mHongbaoMoney.setText("-"+getString(R.string.钱)+order.hongbao);
                    }

                    //折扣优惠
                    if(Utils.isEmpty(order.order_youhui)||Utils.toFloat(order.order_youhui)==0){
                        mYouHuiRl.setVisibility(View.GONE);
                    }else{
                        mYouHuiRl.setVisibility(View.VISIBLE);
                        mYouHuiMoney.setText("-"+getString(R.string.钱)+order.order_youhui);
                    }

                    //猫券
                    if(Utils.isEmpty(order.coupon)||Utils.toFloat(order.coupon)==0){
                        mJuanRl.setVisibility(View.GONE);
                    }else{
                        mJuanRl.setVisibility(View.VISIBLE);
                        mJuanMoney.setText("-"+getString(R.string.钱)+order.coupon);
                    }
                    //配送费
                    if(Utils.isEmpty(order.detail.freight)||Utils.toFloat(order.detail.freight)==0){
                        mPeiRl.setVisibility(View.GONE);
                    }else{
                        mPeiRl.setVisibility(View.VISIBLE);
                        // Freight and packaging are charges, so their rows use "+" where the
                        // discount rows use "-".
                        mPeiMoney.setText("+"+getString(R.string.钱)+order.detail.freight);
                    }

                    //打包费
                    if(Utils.isEmpty(order.detail.package_price)||Utils.toFloat(order.detail.package_price)==0){
                        mBagRl.setVisibility(View.GONE);
                    }else{
                        mBagRl.setVisibility(View.VISIBLE);
                        mBagMoney.setText("+"+getString(R.string.钱)+order.detail.package_price);
                    }

                    // Total and final price show the server strings total_price and amount
                    // unchanged. Only the discount line is computed on the client.
                    totalPrice.setText(getString(R.string.钱)+order.total_price);
                    // Formats the float sum with the "#.##" pattern through Utils.setFormat. The
                    // sum includes the bean deduction but no fees.
                    discountPrice.setText(getString(R.string.钱)+ Utils.setFormat("#.##",youhui+""));
                    finalPrice.setText(getString(R.string.钱)+order.amount);
                    orderId.setText(order.order_id);
                    userName.setText(order.contact);
                    userPhone.setText(order.mobile);
                    // A pei_type of "3" switches the address and time captions to the pickup
                    // strings, shows the pickup tip and formats ziti_time with "yyyy-MM-dd HH:mm".
                    // Every other pei_type shows the server-supplied pei_time_label as the time.
                    if(order.pei_type.equals("3")){
                        mAddressInfoTv.setText(getActivity().getString(R.string.自提地址冒号));
                        mTimeInfoTv.setText(getActivity().getString(R.string.自提时间冒号));

                        mZitiTipTv.setVisibility(View.VISIBLE);
                        selfExtractTime.setText(Utils.convertDate(order.ziti_time,"yyyy-MM-dd HH:mm"));
                    }else{
                        mZitiTipTv.setVisibility(View.GONE);
                        mAddressInfoTv.setText(getActivity().getString(R.string.服务地址));
                        mTimeInfoTv.setText("预计送达时间：");
                        selfExtractTime.setText(order.pei_time_label);
                    }
                    // Joins addr and house with no separator between them.
                    selfExtractAddress.setText(order.addr+order.house);
                    // Utils.isEmpty decides between the order remark and the R.string.无
                    // placeholder.
                    if(Utils.isEmpty(order.intro)){
                        intro.setText(getActivity().getString(R.string.无));
                    }else{
                        intro.setText(order.intro);
                    }


                    //是否是线上支付
                    if(order.online_pay.equals("0")){
                        // An online_pay of "0" means cash on delivery. The label is fixed and the
                        // button setup goes to ShowDaofuBtn. Every other online_pay value goes to
                        // the online branch and ShowBottomBtn.
                        payWay.setText("货到付款");
                        ShowDaofuBtn();
                    }else{
                        // An unpaid order shows the unpaid label. A paid order is labelled by
                        // pay_code, and a pay_code outside the four handled values leaves payWay
                        // with whatever text it already had.
                        if(order.pay_status.equals("0")){
                            payWay.setText(getActivity().getString(R.string.未支付));
                        }else {
                            if(order.pay_code.equals("alipay")){
                                payWay.setText(getActivity().getString(R.string.支付宝支付));
                            }else if(order.pay_code.equals("wxpay")){
                                payWay.setText(getActivity().getString(R.string.微信支付));
                            }else if(order.pay_code.equals("money")){
                                payWay.setText(getActivity().getString(R.string.余额支付));
                            }else if(order.pay_code.equals("hcmcoin")){
                                payWay.setText(R.string.猫豆支付);
                            }
                        }
                        // Runs after the payment label for every online_pay value other than "0",
                        // including unpaid orders.
                        ShowBottomBtn();
                    }

                    // A pei_type of "2" always shows the delivery row with a fixed label. For
                    // other types the row shows only once order_status is above 1: shop delivery
                    // for "0", and courier name and phone for "1" with an assigned staff_id.
                    // Pickup type "3" also lands in this branch and, above status 1, keeps
                    // whatever text the row already had.
                    if(order.pei_type.equals("2")){
                       mPeiLl.setVisibility(View.VISIBLE);
                       mPeiInfosTv.setText("用户自提");
                    }else{
                        // order_status must be an integer string. "-1", "0" and "1" hide the row,
                        // while a non-numeric status throws into the catch below and leaves the
                        // overlay visible.
                        if(Integer.parseInt(order.order_status)>1){
                          if(order.pei_type.equals("0")) {
                              mPeiInfosTv.setText("商家配送");
                          }else{
                            if(order.pei_type.equals("1")) {
                                if (!order.staff_id.equals("0")) {
                                  mPeiInfosTv.setText("第三方配送，"+order.staff.name+" "+order.staff.mobile);
                                }
                            }
                          }
                        }else{
                           mPeiLl.setVisibility(View.GONE);
                        }
                    }
                    // Hidden last, so the overlay only disappears once every step above has run
                    // without an exception.
                    progressWheel.setVisibility(View.GONE);
                }catch (Exception e){
                    // Any runtime failure in rendering is caught here: the trace is printed and
                    // also written out through Utils.saveCrashInfo2File, and nothing is shown to
                    // the user.
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed request only logs the message. The screen keeps its previous content,
                // and on the first load the overlay stays visible.
                Utils.syse(msg);
            }
        });
    }

    /**
     * Handles the address row, the shop header and the contact icon. All three read the stored
     * order, so they depend on a detail response having already arrived.
     */
    @OnClick({R.id.shop_layout,R.id.order_contact_iv,R.id.self_extract_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.self_extract_layout:
                Intent intent = new Intent(getActivity(), ShopMapActivity.class);
                // The map screen gets the order's lat and lng plus a title string resource, and
                // opens at the service address.
                intent.putExtra("lat", order.lat);
                intent.putExtra("lng", order.lng);
                intent.putExtra("title", getActivity().getString(R.string.服务地址_1));
                startActivity(intent);
                break;
            case R.id.shop_layout:
                Intent shopI = new Intent(getActivity(), ShopActivity.class);
                shopI.putExtra("shop_id", order.shop_id);
                startActivity(shopI);
                break;
            case  R.id.order_contact_iv:
                // The chat goes to the shop's shop_id under its title. The icon background is
                // switched, the static userinfo is registered as the current user, and attaching
                // user info to messages is turned on. If RongIM.getInstance() returns null, a
                // short toast is shown and nothing else happens.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), order.shop.shop_id, order.shop.title);
                    orderContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                    RongIM.getInstance().setCurrentUserInfo(userinfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }else{
                    Toast.makeText(getActivity(),"RongIM未启动",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Chooses how to cancel. A shop with no phone number gets only a toast. An unpaid order
     * (pay_status "0") opens the reason dialog, which ends in requestCancle. A paid order opens
     * Av_CancelOrder with the shop phone as the "phone" extra. Exceptions are printed and
     * swallowed.
     */
    private void  cancelOrder(){
        try{
            if(TextUtils.isEmpty(order.shop.mobile)){
                ToastUtil.show(getActivity(),"该商家电话为空");
            }else{
                // TextUtils.equals is null-safe, so a null pay_status counts as paid and takes the
                // Av_CancelOrder path.
                if(TextUtils.equals(order.pay_status,"0")){
                    showCancelDialog();
                }else {
                    Intent it = new Intent(getActivity(), Av_CancelOrder.class);
                    it.putExtra("phone",order.shop.mobile);
                    getActivity().startActivity(it);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //货到付款订单按钮
    private void ShowDaofuBtn(){
        // Sets up status texts and bottom buttons for cash-on-delivery orders by order_status:
        // "-1", "0", "1", "3", "4" and "8", with "8" split by comment_status. Any other status,
        // such as "2", changes nothing, so the buttons keep the layout defaults or the previous
        // refresh's setup. Inside a branch, any property not set also carries over.
        if(order.order_status.equals("-1")){
            //订单已取消
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);

            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(getString(R.string.再来一单));
            // Reorder handler, repeated in most branches below with the same body. It zeroes the
            // Global cart counters, clears both cart maps, sets Global.Tag to "Again", copies
            // every product of this order into the cart and opens ShopActivity for the order's
            // shop.
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再来一单
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.selectedProduct4Des.clear();
                    Global.Tag="Again";
                    // Counts and prices are rebuilt from the order lines. For example, lines of
                    // ("12.5" x "2") and ("8" x "1") leave shop_number 3 and shop_totalprice 33.0.
                    // A non-numeric product_number or product_price throws out of the click
                    // handler, after the cart has already been cleared.
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        // Keyed by product_id with the line quantity. Two lines of the same
                        // product with different specs share one key, and the later line's put is
                        // the one that stays.
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        // Spec lines are also recorded in selectedProduct4Des. Lines with no spec
                        // are skipped there.
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    // In cash-on-delivery branches other than status "8", no "from" extra is
                    // added, whatever the order_type.
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);
                }
            });
        }else if(order.order_status.equals("0")){
            //订单已下单，待处理
            if(order.pei_type.equals("3")){
                // Pending self-pickup order: againOrder becomes the reorder button, the left
                // button opens the pickup code, and the right button cancels.
                mStatusTv.setText(R.string.订单待接单);
                // Replaced by the later setText of R.string.取消订单, so the right button ends up
                // labelled as cancel.
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                againOrder.setVisibility(View.VISIBLE);
                againOrder.setText(R.string.再来一单);
                againOrder.setTextColor(getResources().getColor(R.color.shop_title_black));
                againOrder.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                againOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setVisibility(View.VISIBLE);

                // Before opening PictureDisplayActivity, a 300x300 black QR image of
                // detail.spend_number is generated with Global.filePath as the target path and its
                // result stored in Global.isQRImage. spend_number is also passed as an extra.
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent  intent =  new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number",order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null,Global.filePath);
                        startActivity(intent);
                    }
                });

                // The right button is set to cancel last, after its earlier pickup-code text.
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });
            }else{
                // Pending order for delivery: the right button cancels and the left one reorders.
                // mLeftTv is made visible because the "-1" branch of an earlier refresh may have
                // hidden it.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");

                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });

                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        }else if(order.order_status.equals("1")){
            //已接单
            if(order.pei_type.equals("3")){
                // Accepted self-pickup order: againOrder reorders, the left button shows the
                // pickup code and the right button urges the shop.
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请尽快自提");
                againOrder.setVisibility(View.VISIBLE);
                againOrder.setText(R.string.再来一单);
                againOrder.setTextColor(getResources().getColor(R.color.shop_title_black));
                againOrder.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                againOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id",order.shop_id);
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
                        Intent  intent =  new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number",order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null,Global.filePath);
                        startActivity(intent);
                    }
                });

                mRightTv.setText(R.string.催单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the urge request for this order id. Only a toast on success gives
                        // any feedback.
                        requestCuidan("order/cuidan",order.order_id);
                    }
                });
            }else{
                // Accepted delivery order: the right button reorders and the left one urges.
                // Visibility is not set here, so a left button hidden by an earlier refresh stays
                // hidden.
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
                        requestCuidan("order/cuidan",order.order_id);
                    }
                });

                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);

                    }
                });
            }
        }else if(order.order_status.equals("3")){
            //正在配送
            if(order.pei_type.equals("0")){
                // Status "3" status texts depend on pei_type: shop delivery, or courier delivery
                // split by whether staff_id is "0". Other pei_types keep the previous status text.
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            }else {
                if (order.pei_type.equals("1")) {
                    if (!order.staff_id.equals("0")) {
                        mStatusTv.setText(R.string.配送员正在取餐);
                        mTipTv.setText("正在配送");
                    }else{
                        mStatusTv.setText("商家已接单");
                        mTipTv.setText("请耐心等待送达");
                    }
                }
            }
            // In status "3" the right button always urges and the left one reorders, whatever the
            // pei_type.
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan",order.order_id);
                }
            });

            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.Tag="Again";
                    Global.selectedProduct4Des.clear();
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);


                }
            });
        }
        //状态为4是已送达
        else if(order.order_status.equals("4")){
            // Delivered order in the cash-on-delivery flow: the right button confirms receipt and
            // the left one reorders.
            mStatusTv.setText("已送达");
            mTipTv.setText("已送达");

            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            // The colour and background set just above are repeated here, and the background is
            // then replaced with the theme-on-white drawable, which is the one that stays.
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming calls "order/confirm"; on success requestComplete re-fetches the
                    // detail, which redraws the buttons for the new status.
                    requestComplete("order/confirm",order.order_id);
                }
            });

            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.Tag="Again";
                    Global.selectedProduct4Des.clear();
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);
                }
            });
        }else if(order.order_status.equals("8")){
            // Status "8" is split by comment_status: "0" offers rating, "1" offers viewing the
            // rating, and any other value leaves the buttons unchanged.
            if(order.comment_status.equals("0")){
                //订单待评价
                mStatusTv.setText(R.string.订单待评价);
                mTipTv.setText("等待评价");

                mRightTv.setText(R.string.评价得积分);
                mRightTv.setTextColor(getResources().getColor(R.color.new_red));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rating screen gets the courier and shop objects through static
                        // Global fields, set before the activity starts. The view-rating handler
                        // below does not set them.
                        Global.staff = order.staff;
                        Global.shop = order.shop;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopEvaluateActivity.class);
                        // Extras for the rating screen: mode "eva", the order id, and amount as
                        // "price".
                        intent.putExtra("type", "eva");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("price", order.amount);
                        // "ziti" separates pickup (pei_type "3") from delivery. Delivery also adds
                        // pei_type "shop" for "0" or "staff" for "1", and any other type sends no
                        // pei_type extra.
                        if(order.pei_type.equals("3")){
                            intent.putExtra("ziti", "ziti");
                        }else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) {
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
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id",order.shop_id);
                        // An order_type of "1" adds "from" = "online" for ShopActivity. Other
                        // types, including null, send no extra.
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        startActivity(shopI);
                    }
                });
            }else if(order.comment_status.equals("1")){
                //订单已评价
                mRightTv.setText(R.string.查看评价);
                // Already-rated order: the right button opens the rating screen in "look" mode
                // with the same order and delivery extras as the rating branch.
                mStatusTv.setText(R.string.订单已评价);
                mTipTv.setText("已评价");
                mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopEvaluateActivity.class);
                        // Only the mode extra differs from the rating branch. Global.staff and
                        // Global.shop are left as they are.
                        intent.putExtra("type", "look");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("price", order.amount);

                        if(order.pei_type.equals("3")){
                            intent.putExtra("ziti", "ziti");
                        }else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) {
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
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        }
    }

    //线上支付订单按钮
    private void ShowBottomBtn(){
        // Sets up buttons for online-payment orders by checking combinations of order_status and
        // pay_status in order, so the first match wins. Paid orders with status "1" or "2" and
        // staff_id "0" are caught before the broader "1"/"2" paid branch. Combinations that match
        // no branch, such as a status of "-1" with a pay_status other than "0" or "1", change
        // nothing.
        if(order.order_status.equals("-1")&&order.pay_status.equals("0")){
            //订单已取消
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);

            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(getString(R.string.再来一单));
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再来一单
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.Tag="Again";
                    Global.selectedProduct4Des.clear();
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    if(TextUtils.equals("1",order.order_type)){
                        shopI.putExtra("from","online");
                    }
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);
                }
            });
        }else if(order.order_status.equals("-1")&&order.pay_status.equals("1")){
            //订单已取消
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(getString(R.string.再来一单));
            // A cancelled paid order gets the same single reorder button as a cancelled unpaid
            // one: the left button is hidden and the right one made visible.
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再来一单
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.Tag="Again";
                    Global.selectedProduct4Des.clear();
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    if(TextUtils.equals("1",order.order_type)){
                        shopI.putExtra("from","online");
                    }
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);
                }
            });
        }else if(order.order_status.equals("0")&&order.pay_status.equals("0")){
            //订单已下单，待处理

            if(!order.online_pay.equals("1")){
                //订单待接单
                mStatusTv.setText(R.string.订单待接单);
                // This method only runs when online_pay is not "0", so this branch covers values
                // other than "0" and "1". It behaves like a pending cash order: the right button
                // cancels and the left one reorders.
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }else{
                //订单待支付
                mStatusTv.setText(R.string.订单待支付);
                // Unpaid online order awaiting payment: the left button cancels, and the right
                // button, styled red, opens the payment screen.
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
                        // The payment screen receives the source tag "shop_order_detail", the
                        // order id, dateline, amount as "totalprice", and the shop title.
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

                // cancelOrder sees pay_status "0" here and therefore takes the reason-dialog path.
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });
            }
        }else if(order.order_status.equals("0")&&order.pay_status.equals("1")){
            //待接单
            mStatusTv.setText(R.string.订单待接单);
            // Paid but not yet accepted: the left button cancels and the right one reorders. For a
            // paid order, cancelOrder opens Av_CancelOrder rather than the dialog.
            mTipTv.setText("请耐心等待，商家稍后将进行处理");
            mRightTv.setText(R.string.再来一单);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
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
                    //再来一单
                    Global.shop_number=0;
                    Global.shop_totalprice=0;
                    Global.shop_maps.clear();
                    Global.Tag="Again";
                    Global.selectedProduct4Des.clear();
                    for(int i=0;i<order.products.size();i++){
                        Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                        Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                        Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                        addSpecOrDescProduct(order.products.get(i));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    if(TextUtils.equals("1",order.order_type)){
                        shopI.putExtra("from","online");
                    }
                    shopI.putExtra("shop_id",order.shop_id);
                    startActivity(shopI);
                }
            });

        }else if(order.order_status.equals("1")&&order.pay_status.equals("1")&&order.staff_id.equals("0")||
                order.order_status.equals("2")&&order.pay_status.equals("1")&&order.staff_id.equals("0")){
            //已接单
            mStatusTv.setText(R.string.订单已接单);

            // Reached for paid orders with status "1" or "2" and staff_id "0". Pickup orders get
            // the pickup code on the right and reorder on the left; other orders get urge on the
            // right and reorder on the left.
            if(order.pei_type.equals("3")){
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请尽快自提");

                mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                // The left button is made visible explicitly here, so a "-1" refresh that hid it
                // does not carry over into this branch.
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent  intent =  new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number",order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null,Global.filePath);
                        startActivity(intent);
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.shop_title_black));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }else{
                // For non-pickup orders the tip is set but the status text stays at the accepted
                // label set above.
                mTipTv.setText("请耐心等待送达");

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
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        }else if(order.order_status.equals("1")&&order.pay_status.equals("1")
                ||order.order_status.equals("2")&&order.pay_status.equals("1")){
            //配送中
            if(order.pei_type.equals("0")){
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            }else {
                // Because staff_id "0" was taken by the previous branch, paid status "1"/"2"
                // orders here have a courier assigned, and pei_type "1" shows the courier-pickup
                // status.
                if (order.pei_type.equals("1")) {
                    if (!order.staff_id.equals("0")) {
                        mStatusTv.setText(R.string.配送员正在取餐);
                        mTipTv.setText("正在配送");
                    }else{
                        mStatusTv.setText("商家已接单");
                        mTipTv.setText("请耐心等待送达");
                    }
                }
            }
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan",order.order_id);
                }
            });
            // Only the urge button is offered while the order is in delivery, so the left button
            // is hidden.
            mLeftTv.setVisibility(View.GONE);
        }else if(order.order_status.equals("3")&&order.pay_status.equals("1")
                ||order.order_status.equals("4")&&order.pay_status.equals("1")){
            //配送中或已送达
            if(order.order_status.equals("3")){
                // Status "3" texts depend on pei_type "0" or "1". For status "4" the check below
                // sets the delivered texts instead.
                if(order.pei_type.equals("0")){
                    mStatusTv.setText("正在配送");
                    mTipTv.setText("正在配送");
                }else if (order.pei_type.equals("1")) {
                    mStatusTv.setText(R.string.配送员正在送餐);
                    mTipTv.setText("正在配送");
                }
            }

            if(order.order_status.equals("4")){
                mStatusTv.setText("已送达");
                mTipTv.setText("已送达");
            }

            // Both delivery and delivered states offer confirm on the right and urge on the left.
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.shop_title_black));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestComplete("order/confirm", order.order_id);
                }
            });

            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.催单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCuidan("order/cuidan",order.order_id);
                }
            });
        }else if(order.order_status.equals("8")){
            // Same rating and view-rating setup as the cash-on-delivery "8" branch, except that
            // every reorder handler here also adds the order_type "online" extra.
            if(order.comment_status.equals("0")){
                //订单待评价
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
                        if(order.pei_type.equals("3")){
                            intent.putExtra("ziti", "ziti");
                        }else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) {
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
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }else if(order.comment_status.equals("1")){
                //订单已评价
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

                        if(order.pei_type.equals("3")){
                            intent.putExtra("ziti", "ziti");
                        }else {
                            intent.putExtra("ziti", "waimai");
                            if (order.pei_type.equals("0")) {
                                intent.putExtra("pei_type", "shop");
                            } else if (order.pei_type.equals("1")) {
                                intent.putExtra("pei_type", "staff");
                            }
                        }
                        startActivity(intent);
                    }
                });

                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //再来一单
                        Global.shop_number=0;
                        Global.shop_totalprice=0;
                        Global.shop_maps.clear();
                        Global.Tag="Again";
                        Global.selectedProduct4Des.clear();
                        for(int i=0;i<order.products.size();i++){
                            Global.shop_number+=Integer.parseInt(order.products.get(i).product_number);
                            Global.shop_totalprice+=(Float.parseFloat(order.products.get(i).product_price)*Integer.parseInt(order.products.get(i).product_number));
                            Global.shop_maps.put(order.products.get(i).product_id,Integer.parseInt(order.products.get(i).product_number));
                            addSpecOrDescProduct(order.products.get(i));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        if(TextUtils.equals("1",order.order_type)){
                            shopI.putExtra("from","online");
                        }
                        shopI.putExtra("shop_id",order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        }
    }

    /**
     * Records a spec line of a reordered product in Global.selectedProduct4Des as a two-level map:
     * product-and-spec key, then spec-title key, then quantity. Lines whose spec_id is empty or
     * "0" are skipped. Any exception, such as a null spec object or a non-numeric quantity, is
     * printed and that line is left out of the map.
     */
    private void addSpecOrDescProduct(ProductInfo product){
        try{
            if(!TextUtils.isEmpty(product.spec_id)){
                if(!TextUtils.equals(product.spec_id,"0")){
                    // The outer key joins product_id with the nested spec.spec_id. For example,
                    // product "101" with spec "7" gives "101_7".
                    String bigKey = product.product_id+"_"+product.spec.spec_id;
                    // The inner key is an empty string when there is no spec title, otherwise a
                    // comma followed by the title, such as ",Large".
                    String key = TextUtils.isEmpty(product.spec.spec_title)?"":","+ product.spec.spec_title;

                    LinkedHashMap<String,Integer> tmpData;
                    // Reuses the existing inner map for a key already seen in this pass, so two
                    // lines with the same outer key but different titles both keep an entry.
                    if(Global.selectedProduct4Des.containsKey(bigKey)){
                        tmpData = Global.selectedProduct4Des.get(bigKey);
                    }else {
                        tmpData = new LinkedHashMap<>();
                    }
                    // LinkedHashMap.put replaces the quantity if the same title key comes again,
                    // and keeps insertion order for new keys.
                    tmpData.put(key,Integer.parseInt(product.product_number));
                    Utils.syso("agin key : "+key+"  shopnumber = "+Global.shop_number+"  shop_price "+Global.shop_totalprice);
                    Global.selectedProduct4Des.put(bigKey,tmpData);
                }
            }

        }catch (Exception e){
            // A failure here does not undo the shop_number, shop_totalprice or shop_maps updates
            // the caller made for the same line.
            e.printStackTrace();
        }
    }


    /**
     * Shows the reason dialog. Only its positive action sends a request, passing the chosen reason
     * to requestCancle along with the current order id.
     */
    private void showCancelDialog(){
        CancelOrderDialog dialog = new CancelOrderDialog(getContext());
        dialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
            @Override
            public void onClick(String reason) {
                // Reads order.order_id at click time, so it uses whichever order response is
                // current when the user confirms.
                requestCancle("order/cancel", order.order_id, reason);
            }
        });
        dialog.show();
    }

    /**
     * Posts {"order_id": ...} to the given endpoint and shows a success toast only while attached.
     * A failure is ignored silently and nothing is refreshed.
     */
    private void requestCuidan(String api,String order_id){
        JSONObject obj=new JSONObject();
        try{
            obj.put("order_id",order_id);
        }catch(JSONException e){
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"催单成功！",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Posts the order id to the confirm endpoint. On success it re-fetches the detail before the
     * toast, so the screen moves to the new status. A failure is ignored silently.
     */
    private void requestComplete(String api,String order_id){
        JSONObject obj=new JSONObject();
        try{
            obj.put("order_id",order_id);
        }catch(JSONException e){
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                requestDetail("order/detail");
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"订单已完成！",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
    /**
     * Posts the order id and the dialog's reason to the cancel endpoint. On success it re-fetches
     * the detail and shows a toast. A failure is ignored silently.
     */
    private void requestCancle(String api,String order_id,String reason){
        JSONObject obj=new JSONObject();
        try{
            obj.put("order_id",order_id);
            // If reason is null, org.json drops the key instead of sending a null.
            obj.put("reason",reason);
        }catch(JSONException e){
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The refresh redraws the buttons, and a cancelled order then falls into one of
                // the "-1" branches.
                requestDetail("order/detail");
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"订单已取消！",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * When returning to this screen, the detail is re-fetched only if Global.Tag equals "Eva", a
     * value this class never assigns. The "Again" tag set by reorder does not trigger a refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Global.Tag.equals("Eva")){
            // The tag is cleared before the request so that later resumes do not re-fetch again
            // for the same marker.
            Global.Tag="";
            requestDetail("order/detail");
        }
    }
}
