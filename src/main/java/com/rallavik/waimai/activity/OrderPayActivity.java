/*
 * Shows an order's payment screen with its order number, amount and a countdown to the payment
 * deadline, plus a choice of the "alipay", "wxpay" or "money" method. The intent extras supply the
 * caller tag ("from"), the order id, the dateline timestamp and the total. initData pins the
 * dateline per order in Global.order_maps and starts the countdown. Tapping a method sets paycode
 * and moves the selected icon. Confirm either hands the amount to the inherited pay() or asks the
 * server for a trade number and opens PayBalanceDialog. Every successful path, including a
 * "weixin_pay_success" event posted on EventBus, ends in GoOrder.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.PayBalanceDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.TotalPriceEvent;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.WaiMaiPay;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends PayActivity implements View.OnClickListener {

    /**
     * Caller tag from the intent; back navigation and the screen opened after payment branch on
     * "found_order" and "run_order".
     */
    String from;
    String order_id;
    /**
     * Timestamp string in seconds; the deadline is this value plus 30 minutes.
     */
    String dateline;
    String totalprice;
    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.total_money)
    TextView totalMoney;
    /**
     * Selected method: "alipay", "wxpay" or "money"; initData sets it to "alipay".
     */
    String paycode;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.wechat_pay_layout)
    LinearLayout wechatPayLayout;
    @BindView(R.id.money_pay_layout)
    LinearLayout moneyPayLayout;
    @BindView(R.id.confirm_pay_btn)
    Button confirmPayBtn;
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.wechatpay_img)
    ImageView wechatpayImg;
    @BindView(R.id.moneypay_img)
    ImageView moneypayImg;
    /**
     * Seconds left before the 30-minute window after dateline closes.
     */
    long time;
    /**
     * Total parsed to a float for the pay call.
     */
    float tmoney;
    String title;

    @Override
    protected int putLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected View putHeadView() {
        // The header is whatever view directly wraps title_back in the layout.
        return (View) titleBack.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Registers the method named TotalPrice to receive TotalPriceEvent posts. The matching
        // unregister is in onDestroy; without it the bus would keep holding this activity.
        EventBus.getDefault().register(this, "TotalPrice", TotalPriceEvent.class);
        // The launching intent must carry these extras; from is compared with equals later, so it
        // must be non-null.
        from = getIntent().getExtras().getString("from");
        order_id = getIntent().getExtras().getString("order_id");
        dateline = getIntent().getExtras().getString("dateline");
        totalprice = getIntent().getExtras().getString("totalprice");
        // title is read only for shop_order callers.
        if (from.equals("shop_order")) {
            title = getIntent().getExtras().getString("title");
        }
        initData();
    }

    /**
     * 初始化时间
     */
    private void initData() {
        Log.e("+++++++++", "dateline111=" + dateline);
        // The first dateline seen for an order is stored and reused on later visits, so reopening
        // the screen does not restart the 30-minute window from a newer value.
        if (Global.order_maps.get(order_id) == null) {
            Global.order_maps.put(order_id, dateline);
        } else {
            dateline = Global.order_maps.get(order_id);
        }
        // Example: dateline 1000 and now 1900 s gives 1000 + 1800 - 1900 = 900 seconds left. A
        // deadline already past gives zero or less.
        time = Long.parseLong(dateline) + 30 * 60 - System.currentTimeMillis() / 1000L;
        titleName.setText(R.string.确认支付);
        // Strips the currency string when the caller passed an already formatted amount, so the
        // formatter and later toFloat get the bare number.
        if (totalprice != null && totalprice.contains(getString(R.string.钱))) {
            totalprice = totalprice.replace(getString(R.string.钱), "");
        }
        totalMoney.setText(getString(R.string.钱) + Utils.setFormat("#.##", totalprice));
        orderId.setText(order_id);
        paycode = "alipay";
        // The countdown starts only when time is left, and it takes milliseconds: 900 s becomes
        // 900000. An expired order shows no running countdown.
        if (time > 0) {
            countdown.start(time * 1000);
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {

                }
            });
        }
    }

    /**
     * Called by EventBus for each TotalPriceEvent; only the "weixin_pay_success" text leads to the
     * order list, and other texts are ignored.
     */
    public void TotalPrice(TotalPriceEvent event) {
        if (event.getText().equals("weixin_pay_success")) {
            GoOrder();
        }
    }

    @OnClick({R.id.title_back, R.id.ali_pay_layout, R.id.wechat_pay_layout, R.id.money_pay_layout, R.id.confirm_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Back returns to the matching detail screen for found and run orders; any other
                // caller just closes.
                if (from.equals("found_order")) {
                    //找代买订单
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }

                if (from.equals("run_order")) {
                    //跑腿订单
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("from", "pay");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ali_pay_layout:
                paycode = "alipay";
                // Resets all three icons first so only the tapped method shows as selected.
                reverseView();
                alipayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wechat_pay_layout:
                paycode = "wxpay";
                reverseView();
                wechatpayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.money_pay_layout:
                paycode = "money";
                reverseView();
                moneypayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                // alipay maps to pay type 1 and wxpay to type 2 for the inherited pay(). Any other
                // paycode, here money, goes through the balance request.
                if (paycode.equals("alipay")) {
                    // Parsed on each tap from totalprice, which initData has already stripped of
                    // the currency string.
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 1);
                } else if (paycode.equals("wxpay")) {
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 2);
                } else {
                    requestPayment("payment/order");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-icon branch so the system back key leads to the same screens.
        super.onBackPressed();
        //找代买订单
        if (from.equals("found_order")) {
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            startActivity(intent);
        }
        //跑腿订单
        if (from.equals("run_order")) {
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
            intent.putExtra("from", "pay");
            intent.putExtra("order_id", order_id);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 支付金额
     */
    private void requestPayment(String url) {

        // The body carries only the order id and method; the server's response supplies the
        // trade_no the dialog needs.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The dialog gets the order id, the server's trade_no and the display total. Only
                // a successful finish shows the toast and moves on to the order list.
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(OrderPayActivity.this, "order", order_id, response.data.trade_no, totalprice, new PayBalanceDialog.OnPayListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            Toast.makeText(OrderPayActivity.this, R.string.余额支付成功, Toast.LENGTH_SHORT).show();
                            GoOrder();
                        }
                    }
                });
                payBalanceDialog.show();

            }

            @Override
            public void onFailure(int errorCode, String msg) {


            }
        });
    }

    /**
     * 到我的订单
     */
    private void GoOrder() {
        // One intent is reused. At most one branch fires because from holds a single value, and
        // for any other caller the screen only closes.
        Intent intent = new Intent();
        if (from.equals("run_order")) {
            intent.setClass(OrderPayActivity.this, RunOrderActivity.class);
            startActivity(intent);
        }
        if (from.equals("found_order")) {
            intent.setClass(OrderPayActivity.this, FoundOrderActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 支付
     */
    private void Pay(float tmoney, int type) {
        // Delegates to PayActivity.pay; an unsuccessful result leaves the user on this screen to
        // choose again.
        pay(order_id, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    GoOrder();
                }
            }
        });
    }

    /**
     * 改变view状态
     */
    private void reverseView() {
        // Clears every selection mark before the caller sets the new one.
        alipayImg.setImageResource(R.mipmap.report_nomal);
        wechatpayImg.setImageResource(R.mipmap.report_nomal);
        moneypayImg.setImageResource(R.mipmap.report_nomal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewOrData.
        EventBus.getDefault().unregister(this);
    }
}
