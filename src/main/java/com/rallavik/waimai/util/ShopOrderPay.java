/*
 * Drives payment of a takeaway order. pay maps the type to a payment code and calls requestPay,
 * which shows the loading dialog and posts order_id, code and deduction as JSON. On a success
 * response, the alipay code hands response.data to WaiMaiPay and forwards its result to the
 * listener, while any other code opens the returned entry page in TuanActivity. Server errors,
 * parse failures and request failures all end in finish(false).
 */
package com.rallavik.waimai.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JHResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单支付：type 1 支付宝，type 7 快钱。
 * 先通过 payment/moneydeduction（带余额抵扣 deduction）取得支付参数，再调起对应的支付。
 */
public class ShopOrderPay {
    public interface OnPayListener {
        void onFinish(boolean success);
    }

    private Context context;
    /**
     * Sent unchanged with every request made by this instance.
     */
    private int deduction;
    private OnPayListener payListener;

    public ShopOrderPay(Context context, int deduction, OnPayListener listener) {
        this.context = context;
        this.deduction = deduction;
        this.payListener = listener;
    }

    /**
     * @param ids   订单号
     * @param money 订单金额（用于日志）
     * @param type  1 支付宝，7 快钱；其它值不处理
     */
    public void pay(String ids, float money, int type) {
        Utils.syso("shop order pay: " + ids + " " + money + " " + type);
        // Types other than 1 and 7 send no request and never call the listener.
        if (type == 1) {
            requestPay(ids, "alipay");
        } else if (type == 7) {
            requestPay(ids, "kuaiqian");
        }
    }

    private void requestPay(String orderId, final String payCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", orderId);
            obj.put("code", payCode);
            obj.put("deduction", deduction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(context);
        // The JSON is sent as the request body; the RequestParams object is empty.
        HttpRequestUtil.httpRequest2("payment/moneydeduction", obj.toString(), new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JHResponse response = new Gson().fromJson(result, JHResponse.class);
                    // Any error value other than the string 0 counts as failure, and the server's
                    // message is shown.
                    if (!TextUtils.equals(response.error, "0")) {
                        ToastUtil.show(context, response.message);
                        finish(false);
                    } else if (TextUtils.equals(payCode, "alipay")) {
                        // 支付宝的下单串、签名和结果处理与 WaiMaiPay 相同
                        new WaiMaiPay(context, new WaiMaiPay.OnPayListener() {
                            @Override
                            public void onFinish(boolean result) {
                                finish(result);
                            }
                        }).isAlipay(response.data);
                    } else {
                        // The listener is not called on this branch.
                        openKuaiQian(result);
                    }
                } catch (Exception e) {
                    Utils.saveCrashInfo2File(e);
                    finish(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("shop order pay:  " + msg);
                finish(false);
            }
        });
    }

    /**
     * 快钱：在网页中打开 data.entry_url，参数为整个 data 和 jwt。
     * 结果由支付页面返回后 ShopOrderPayActivity 查询订单状态得到
     */
    private void openKuaiQian(String result) throws JSONException {
        JSONObject data = new JSONObject(result).getJSONObject("data");
        // The whole data object is URL-encoded as a single params value. For example, an entry_url
        // of x yields API_URL followed by x?params=<encoded data>&jwt=<token>.
        String url = Api.API_URL + data.getString("entry_url") + "?params=" + Uri.encode(data.toString()) + "&jwt=" + Api.getJwt();
        Intent it = new Intent(context, TuanActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", "快钱支付");
        context.startActivity(it);
    }

    /**
     * The listener may be null, in which case results are dropped.
     */
    private void finish(boolean success) {
        if (payListener != null) {
            payListener.onFinish(success);
        }
    }
}
