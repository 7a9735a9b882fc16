/*
 * Pays an order from the account balance: the user enters a password, and the dialog posts it with
 * the trade number to an endpoint chosen by from. onCreate calls initView to find the views, show
 * the formatted price and order id, and wire three clickable views to onClick. A pay tap checks
 * the password, then calls requestPay for "order" or requestRunPay for "paotui". Both send the
 * same JSON body, report the outcome to the OnPayListener and close the dialog.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ForgetActivity;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：余额 支付
 */
public class PayBalanceDialog extends Dialog implements View.OnClickListener {

    Context context;
    Button mPayBtn,mCancleBtn;
    /**
     * Sent as trade_no in the payment request; order_id is only displayed.
     */
    String trade_no;
    String js_price;
    TextView mForgetPassTv,mPriceTv,mOrderidTv;
    EditText mEditEt;
    String password;
    /**
     * Chooses the endpoint and must be non-null, since onClick calls equals on it.
     */
    String from;
    OnPayListener payListener;
    String order_id;

    public PayBalanceDialog(Context context, String from, String order_id, String trade_no, String js_price, OnPayListener payListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.from = from;
        this.trade_no = trade_no;
        this.js_price = js_price;
        this.payListener = payListener;
        this.order_id = order_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_balance);
        initView();
    }

    private void initView() {
        mPayBtn = (Button) findViewById(R.id.pay_balance_pay);
        mCancleBtn = (Button) findViewById(R.id.pay_balance_cancle);
        mForgetPassTv = (TextView) findViewById(R.id.pay_balance_forgetpass);
        mPriceTv = (TextView) findViewById(R.id.pay_balance_price);
        mOrderidTv = (TextView) findViewById(R.id.pay_balance_orderid);
        mEditEt = (EditText) findViewById(R.id.pay_balance_edit);

        // The price is formatted with the "#.##" pattern through Utils.setFormat and shown after
        // the R.string.钱 prefix.
        mPriceTv.setText(context.getString(R.string.钱)+Utils.setFormat("#.##",js_price));
        mOrderidTv.setText(context.getString(R.string.订单号_冒号)+order_id);
        mPayBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        mForgetPassTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_balance_forgetpass:
                Intent i = new Intent();
                i.setClass(context,ForgetActivity.class);
                // Opens ForgetActivity while this dialog stays open.
                context.startActivity(i);
                break;
            case R.id.pay_balance_cancle:
                this.dismiss();
                break;
            case R.id.pay_balance_pay:
                password = mEditEt.getText().toString();
                // An empty password shows a toast and returns, leaving the dialog open and sending
                // no request.
                if (Utils.isEmpty(password)){
                    Toast.makeText(context,context.getString(R.string.请输入密码),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any other value of from matches neither branch, so the pay tap has no effect.
                if (from.equals("order") ){
                    requestPay();
                }else if (from.equals("paotui")) {
                    requestRunPay();
                }
                break;
        }
    }

    /** - 跑腿支付 **/
    private void requestRunPay(){
        // The body holds trade_no and passwd, the same for both payment paths.
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Posted to payment/reward_paymoney; requestPay uses payment/paymoney instead.
        HttpRequestUtil.httpRequest("payment/reward_paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Any exception from the listener or dismiss is printed and saved through
                // Utils.saveCrashInfo2File instead of leaving the callback.
                try {
                    // The listener hears true before the dialog closes.
                    payListener.onFinish(true);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the listener is told with false and the dialog closes.
                payListener.onFinish(false);
                dismiss();
            }
        });
    }

    /** - 外卖 支付 **/
    private void requestPay() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("payment/paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    payListener.onFinish(true);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Handles failure the same way as requestRunPay.
                payListener.onFinish(false);
                dismiss();
            }
        });
    }

    /**
     * This class calls onFinish with true on success and false on failure.
     */
    public interface OnPayListener {
        void onFinish(boolean status);
    }
}
