/*
 * Shows a pending shop order's number, amount and remaining time to pay, lets the user pick one
 * payment method, and runs the payment path for that method. The selected method is held in
 * paycode. Each option row sets paycode, clears every check icon through reverseView and then
 * marks its own icon. The confirm button reads paycode and chooses between setOrderPay, a WeChat
 * request to payment/moneydeduction, or a security-password check followed by requestPayment. The
 * success paths end in GoOrder or repeat its navigation: when the launch extra from is
 * "shop_order", they open OrderDetailActivity and let clearTask tidy the back stack after a delay.
 * The activity stays registered on EventBus from setup until onDestroy, so a posted
 * TotalPriceEvent can also complete the flow.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.IndexTabToggleEvent;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.TotalPriceEvent;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_WxPay_Old;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ShopOrderPay;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick below can serve every click bound by the
 * generated binder.
 */
public class ShopOrderPayActivity extends PayActivity implements View.OnClickListener {

    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.kuaiqian_pay_layout)
    LinearLayout kuaiqianPayLayout;
    @BindView(R.id.money_pay_layout)
    LinearLayout moneyPayLayout;
    @BindView(R.id.confirm_pay_btn)
    Button confirmPayBtn;
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.kuaiqian_img)
    ImageView kuaiqianImg;
    @BindView(R.id.wx_pay_layout)
    LinearLayout wxPayLayout;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.wx_img4h5)
    ImageView wxImg4h5;
    @BindView(R.id.money_img)
    ImageView moneyImg;
    @BindView(R.id.coin_pay_layout)
    LinearLayout coinPayLayout;
    @BindView(R.id.coin_img)
    ImageView coinImg;


    /**
     * title is only filled, and only used, when from is "shop_order".
     */
    String   title;
    String   order_id;
    /**
     * dateline is a number string that initData treats as seconds; time is the number of seconds
     * left to pay, and tmoney is totalprice converted to a float just before paying.
     */
    String   dateline;
    long     time;
    String   from;
    /**
     * paycode holds the selected payment method and decides which branch confirm_pay_btn and
     * onResume take.
     */
    String   paycode;
    float    tmoney;
    String   totalprice;


    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_shop_order_pay;
    }

    @Override
    protected View putHeadView() {
        // The header is taken as the parent of the back arrow, so titleBack must sit directly
        // inside the header view in the layout.
        return (View) titleBack.getParent();
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        super.initViewOrData(savedInstanceState);
        // Uses the form of register that takes a method name, so TotalPrice below is the handler;
        // it is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this, "TotalPrice", TotalPriceEvent.class);
        // from, order_id, dateline and totalprice are expected in the extras: from is compared
        // with equals in several places and dateline is parsed as a long.
        from = this.getIntent().getExtras().getString("from");
        order_id = this.getIntent().getExtras().getString("order_id");
        dateline = this.getIntent().getExtras().getString("dateline");
        totalprice = this.getIntent().getExtras().getString("totalprice");
        if (from.equals("shop_order")) {
            title = this.getIntent().getExtras().getString("title");
        }
        // initData must run after the extras are read because it uses order_id, dateline and
        // totalprice.
        this.initData();
        // Alipay is preselected, so confirming without touching an option pays through pay_alipay
        // with type 1.
        paycode = "alipay";
        this.reverseView();
        alipayImg.setImageResource(R.mipmap.report_selected);
    }

    // Called by EventBus whenever a TotalPriceEvent is posted
    public void TotalPrice(TotalPriceEvent event) {
        // Only the "weixin_pay_success" text completes the order here; any other TotalPriceEvent
        // text is ignored.
        if (event.getText().equals("weixin_pay_success")) {
            GoOrder();
        }
    }

    private void initData() {
        // The first dateline seen for an order is cached in Global.order_maps and reused on later
        // visits, so reopening the page keeps the original deadline rather than the one in the new
        // extras.
        if (Global.order_maps.get(order_id) == null) {
            Global.order_maps.put(order_id, dateline);
        } else {
            dateline = Global.order_maps.get(order_id);
        }
        // Remaining seconds = dateline + 298 − current seconds, since (300000 − 2000) / 1000 =
        // 298; for example, dateline 1000 and a current 1100 seconds give 198, which starts the
        // countdown at 198000 ms.
        time = Long.parseLong(dateline)
                + (DateUtils.MINUTE_IN_MILLIS * 5 - DateUtils.SECOND_IN_MILLIS * 2)
                / DateUtils.SECOND_IN_MILLIS - (System.currentTimeMillis()
                / DateUtils.SECOND_IN_MILLIS);
        titleName.setText(R.string.确认支付);
        // The amount is the currency prefix string followed by totalprice formatted with the
        // "#.##" pattern.
        totalMoney.setText(getString(R.string.钱)
                + Utils.setFormat("#.##", totalprice));
        orderId.setText(order_id);
        // When the window has already passed, time is zero or negative and the countdown is never
        // started.
        if (time > 0) {
            countdown.start(time * 1000L);
            countdown
                    .setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {

                        }
                    });
        }
    }

    @OnClick({R.id.title_back, R.id.ali_pay_layout, R.id.kuaiqian_pay_layout, R.id.money_pay_layout, R.id.confirm_pay_btn, R.id.coin_pay_layout, R.id.wx_pay_layout,
            R.id.wx_pay_layout4h5
    })
    @Override
    public void onClick(View v) {
        // Option rows only change paycode and the check icons; payment starts only from
        // confirm_pay_btn.
        switch (v.getId()) {
            case R.id.title_back:
                //如果是从下单页面进入支付页面，则该操作跳转到订单详情页面
                if (from.equals("shop_order")) {
                    // When entered from the order submission flow, going back opens the order
                    // detail page and schedules clearTask; from any other source the page just
                    // closes.
                    Intent intent = new Intent();
                    intent.setClass(this, OrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("title", title);
                    this.startActivity(intent);
                    this.clearTask();
                }
                this.finish();
                break;
            case R.id.ali_pay_layout:
                paycode = "alipay";
                this.reverseView();
                alipayImg
                        .setImageResource(R.mipmap.report_selected);
                break;
            case R.id.money_pay_layout:
                paycode = YUER;
                this.reverseView();
                moneyImg
                        .setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                /**
                 * 根据支付方式直接加载支付模块
                 */
                if (!TextUtils.isEmpty(paycode)) {
                    // Each branch converts totalprice to tmoney before it is used.
                    if (paycode.equals("alipay")) {
                        tmoney = Utils.toFloat(totalprice);

                        // setOrderPay gets type 1 for Alipay and type 7 for kuaiqian; its callback
                        // navigates only on success.
                        pay_alipay(tmoney, 1);
                    } else if (TextUtils.equals(paycode, Av_Pay.WXPAY) || TextUtils.equals(paycode, Av_Pay.BBNPAY)) {
                        tmoney = Utils.toFloat(totalprice);
                        // Both WeChat variants share pay4wx, which reads paycode to choose between
                        // app and H5 payment.
                        pay4wx();
                    } else if (paycode.equals("kuaiqian")) {
                        tmoney = Utils.toFloat(totalprice);
                        pay_alipay(tmoney, 7);
                    } else {
                        // Any other method, such as YUER or "hcmcoin", first asks for the security
                        // password; payment continues only in onSpasswdCheckSuccess.
                        tmoney = Utils.toFloat(totalprice);
                        String content = "支付订单" + tmoney + "元";
                        checkSpasswd("验证安全密码", content);
                    }
                } else {
                    Toast.makeText(this, R.string.请选择支付方式,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.coin_pay_layout:
                paycode = "hcmcoin";
                this.reverseView();
                coinImg
                        .setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wx_pay_layout:
                paycode = Av_Pay.WXPAY;
                this.reverseView();
                wxImg
                        .setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wx_pay_layout4h5:
                paycode = BBNPAY;
                this.reverseView();
                wxImg4h5
                        .setImageResource(R.mipmap.report_selected);
                break;
            case R.id.kuaiqian_pay_layout:
                paycode = "kuaiqian";
                this.reverseView();
                kuaiqianImg.setImageResource(R.mipmap.report_selected);
                break;
        }
    }

    /**
     * Reached after checkSpasswd succeeds; it posts to payment/moneydeduction with a zero
     * deduction.
     */
    @Override
    protected void onSpasswdCheckSuccess() {
        requestPayment("payment/moneydeduction");
    }

    @Override
    protected void onPaySuccess() {
        ToastUtil.show(ResUtil.getString(R.string.订单支付成功));
        GoOrder();
    }

    /**
     * A result that is waiting for verification is treated like a success and leaves the page the
     * same way.
     */
    @Override
    protected void onPayWaitCheck() {
        // 订单待核实时暂按支付成功处理
        GoOrder();
    }

    /**
     * 微信支付
     */
    private void pay4wx() {

        // order_id is sent as the raw string here, unlike requestPayment, which converts it with
        // Utils.toInt; deduction carries the full tmoney.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", paycode);
            obj.put("deduction", tmoney);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String datas = obj.toString();
        final RequestParams params = new RequestParams();
        // No progress dialog is shown for this request, and a failure is only logged.
        HttpRequestUtil.httpRequest2("payment/moneydeduction", datas, params, new MyHttpRequestCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Both variants parse the same JSRE_WxPay_Old shape: BBNPAY reads
                    // data.h5pay_url for easyWxPay4H5, and the other variant reads data.params for
                    // easyWxPay.
                    if (TextUtils.equals(paycode, Av_Pay.BBNPAY)) {
                        h5pay_url = new Gson().fromJson(result, JSRE_WxPay_Old.class).data.h5pay_url;
                        easyWxPay4H5();
                    } else {
                        pay_params4wx = new Gson().fromJson(result, JSRE_WxPay_Old.class).data.params;
                        easyWxPay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the payment data is missing or malformed, the response is parsed again as
                    // a JHResponse to show the server message; a fixed text is shown when that
                    // message is empty or cannot be parsed.
                    String msg = null;
                    try {
                        msg = new Gson().fromJson(result, JHResponse.class).message;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    ToastUtil.show(TextUtils.isEmpty(msg) ? "支付请求失败" : msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("shop order pay:  " + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, but the order status is queried only when kuaiqian is selected, so
        // returning from the bank binding step can close the page.
        super.onResume();
        //需要在快钱绑定银行后，回到app时候 更新其订单状态
        if (TextUtils.equals("kuaiqian", paycode)) {
            // The JSON body is built by string concatenation, so order_id goes in as a quoted
            // string.
            HttpRequestUtil.httpRequest("order/detail", "{\"order_id\":\"" + order_id + "\"}", new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    try {
                        // A pay_status of "1" triggers the same navigation as going back; any
                        // other status leaves the page open, and a missing data or order object is
                        // caught and only printed.
                        if (TextUtils.equals(response.data.order.pay_status, "1")) {
                            if (from.equals("shop_order")) {
                                Intent intent = new Intent();
                                intent.setClass(ShopOrderPayActivity.this, OrderDetailActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("title", title);
                                ShopOrderPayActivity.this.startActivity(intent);
                                ShopOrderPayActivity.this.clearTask();
                            }
                            ShopOrderPayActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Utils.syso(ShopOrderPayActivity.this.getClass().getCanonicalName() + " error : " + msg);
                }
            });
        }
    }

    //清除栈内相关界面并切换主界面标签
    private void clearTask() {
        // The Handler uses the looper of the calling thread; after 500 ms it switches the main tab
        // to index 1 and finishes the submit-order, goods-detail and shop screens, found by simple
        // class name.
        new Handler().postDelayed(new Runnable() {
            //延迟发送事件
            @Override
            public void run() {
                //切换主界面标签
                EventBus.getDefault().post(new IndexTabToggleEvent(1));
                // 清除其它界面activity
                ActivityCollector.finishByClassName(SubmitOrderActivity.class.getSimpleName());
                ActivityCollector.finishByClassName(GoodsDetailActivity.class.getSimpleName());
                ActivityCollector.finishByClassName(ShopActivity.class.getSimpleName());
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //如果是从下单页面进入支付页面，则该操作跳转到订单详情页面
        if (from.equals("shop_order")) {
            // Same navigation as the title back button.
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            this.startActivity(intent);
            this.clearTask();
        }
        this.finish();
    }

    /**
     * 确定支付
     */
    private void requestPayment(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Converted with Utils.toInt so the order ID is sent as a number, while deduction is
            // fixed at 0.
            obj.put("order_id", Utils.toInt(order_id));
            obj.put("code", paycode);
            obj.put("deduction", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        final RequestParams params = new RequestParams();
        // The dialog opened here is dismissed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest2(api, data, params, new MyHttpRequestCallback() {

            @Override
            public void onSuccess(String result) {
                ProgressDialogUtil.dismiss();
                try {
                    JHResponse response = new Gson().fromJson(result, JHResponse.class);
                    // An error field of "0" means the order is paid; any other value shows the
                    // server's message and stays on the page.
                    if (response.error.equals("0")) {
                        Toast.makeText(ShopOrderPayActivity.this,
                                R.string.订单支付成功,
                                Toast.LENGTH_SHORT).show();
                        GoOrder();
                    } else {
                        Toast.makeText(ShopOrderPayActivity.this,
                                response.message,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors are written to a crash file and are not shown to the user.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso(msg);
                ProgressDialogUtil.dismiss();
            }
        });

    }

    /**
     * 支付订单
     */
    private void pay_alipay(final float tmoney, int type) {
        // Passes type and a 0 argument on to setOrderPay; the page is left only when onFinish
        // reports true.
        setOrderPay(order_id, tmoney, type, 0, new ShopOrderPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    GoOrder();
                }
            }
        });
    }

    /**
     * 跳转订单
     */
    private void GoOrder() {
        // The intent is used only in the shop_order branch; every call ends by finishing this
        // activity.
        Intent intent = new Intent();
        //如果是从下单页面进入支付页面，则该操作跳转到订单详情页面
        if (from.equals("shop_order")) {
            // Global.Tag is set only on this path, not in the back-button or kuaiqian navigation.
            Global.Tag = "isWaiMai";
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            this.startActivity(intent);
            this.clearTask();
        }
        this.finish();
    }

    /**
     * 图标全部置为未被选择
     */
    private void reverseView() {
        // Resets all six indicators so the caller can then mark just the chosen one.
        alipayImg.setImageResource(R.mipmap.report_nomal);
        kuaiqianImg
                .setImageResource(R.mipmap.report_nomal);
        coinImg.setImageResource(R.mipmap.report_nomal);
        wxImg.setImageResource(R.mipmap.report_nomal);
        moneyImg.setImageResource(R.mipmap.report_nomal);
        wxImg4h5.setImageResource(R.mipmap.report_nomal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewOrData so TotalPrice stops receiving events once
        // the activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
