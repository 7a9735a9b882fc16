/*
 * Starts a payment for an order, a recharge, a reward or a VIP upgrade, and reports the outcome
 * through OnPayListener. pay stores the ids, amount and type in fields, then picks a flow that
 * posts a JSON body to a server endpoint. The response either finishes the flow at once or carries
 * parameters handed to the Alipay SDK, the WeChat SDK, or a web page opened in TuanActivity.
 * Alipay runs on a background thread and posts its result to mHandler, which shows a toast and may
 * notify the listener. Each pay call overwrites the shared fields, so a flow reads whatever the
 * latest call stored.
 */
package com.rallavik.waimai.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WaiMaiPay {
    /**
     * Gets true when a flow succeeds and false on many failures; some paths (Alipay pending or
     * failed status, WeChat, kuaiqian, and network failures of order, recharge and reward
     * requests) never call it.
     */
    public interface OnPayListener {
        public void onFinish(boolean result);
    }
    private ProgressDialog progressDialog;
    private Context context;
    private String ids;
    private String serial_number;
    private float money;
    int type;
    private OnPayListener payListener;
    String wechatMoney;
    /**
     * Single WeChat request object, refilled field by field by genPayReq for every WeChat payment.
     */
    PayReq req;
    private IWXAPI msgApi;

    public WaiMaiPay(Context ctx, OnPayListener listener) {
        context = ctx;
        payListener = listener;
        req = new PayReq();
        // The handle is created here, but it is registered with the appid from the server response
        // only in sendPayReq, just before sending.
        msgApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
    }

    /**
     * ids changes meaning by type: an order id for types 1, 2, 5, 6 and 8, a payment code for type
     * 4 (sent as code and compared with alipay, wxpay and kuaiqian), and the pay way for type 7.
     */
    public void pay(String ids, float money, int payType) {
        this.ids = ids;
        this.money = money;
        this.type = payType;
        Log.e("====money===", "" + money);
        // Amount in hundredths as text, e.g. money 12.5 gives 1250.0 and the string "1250.0".
        wechatMoney = "" + money * 100;
        System.out.println("wechatMoney===" + wechatMoney);
        // Types 1, 2 and 8 use payment/order, 4 uses payment/money, 5 and 6 use payment/addreward,
        // 7 uses member/buyvip.
        if (type == 1) {
            doAliPay();
        } else if (payType == 2) {
            doWeChat();
        } else if (payType == 3) {

        } else if (payType == 4) {
            doMyMoney();
        } else if (payType == 5) {
            doRunAliPay();
        } else if (payType == 6) {
            doRunWeChat();
        } else if (payType == 7) {
            doBuyVip(ids);
        } else if (payType == 8) {
            doKuaiQianPay();
        }
    }

    /**
     * Goes through the same order endpoint as Alipay and WeChat; requestPay then opens a web page
     * instead of an SDK.
     */
    private void doKuaiQianPay() {
        requestPay("kuaiqian");
    }

    /**升级会员vip
     * @param payWay
     */
    private void doBuyVip(final String payWay) {
        // The same payWay value is sent as both payway and code. Success here is error "200",
        // unlike the "0" that requestRecharge checks.
        JSONObject obj = new JSONObject();
        try {
            obj.put("payway",payWay);
            obj.put("code",payWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String datas = obj.toString();
        HttpRequestUtil.httpRequest2("member/buyvip", datas, new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                System.out.println("oreo buy vip response : " + response);
                try {
                    // Any parse failure or null field access lands in the catch below, which
                    // reports false.
                    PayInfo payInfo = new Gson().fromJson(response, PayInfo.class);
                    if(TextUtils.equals(payInfo.error, "200")) {
                        // balance needs no further step, so the server's success is final.
                        if(TextUtils.equals(payWay,"balance")) {
                            payListener.onFinish(true);
                        } else if(TextUtils.equals(payWay,"alipay")) {
                            // isAlipay2 reads data.get(0) before its thread starts, so an empty
                            // data list throws here and the catch reports false.
                            WaiMaiPay.this.isAlipay2(payInfo);
                        } else if(TextUtils.equals(payWay,"weixinpay")) {

                        }
                    } else {
                        payListener.onFinish(false);
                        ToastUtil.show(context, payInfo.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    payListener.onFinish(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                System.out.println("oreo buy vip err : " + msg);
                payListener.onFinish(false);
            }
        });
    }

    private void doRunWeChat() {
        requestRunPay("wxpay");
    }

    private void doRunAliPay() {
        requestRunPay("alipay");
    }

    /**
     * Posts order_id, code and the amount as text (money 12.5 is sent as "12.5") to
     * payment/addreward. This uses httpRequest, whose callback already hands over a parsed
     * JHResponse.
     */
    private void requestRunPay(final String code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", ids);
            obj.put("code", code);
            obj.put("amount",""+money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String datas = obj.toString();
        HttpRequestUtil.httpRequest("payment/addreward", datas, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Kept in the shared data field, then passed straight on to the SDK step.
                data = response.data;
                if (code.equals("alipay")) {
                    isAlipay(data);
                } else if (code.equals("wxpay")) {
                    isWechat(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void doAliPay() {
        requestPay("alipay");
    }

    private void doMyMoney() {
        String api = "payment/money";
        requestRecharge(api);
    }

    private void doWeChat() {
        requestPay("wxpay");
    }

    /**
     * No error field is checked here; the response is parsed first, so even the kuaiqian branch
     * needs a body that Gson can read as JHResponse.
     */
    private void requestPay(final String pay_code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", ids);
            obj.put("code", pay_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String datas = obj.toString();
        HttpRequestUtil.httpRequest2("payment/order", datas, new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JHResponse result1 = new Gson().fromJson(result, JHResponse.class);
                    if (pay_code.equals("alipay")) {
                        isAlipay(result1.data);
                    } else if (pay_code.equals("wxpay")) {
                        isWechat(result1.data);
                    } else if(TextUtils.equals("kuaiqian",pay_code)) {
                        // Gets the raw string, because isKuaiQianPay reads the data object itself
                        // as JSON.
                        isKuaiQianPay(result);
                    } else {
                        if(payListener != null)
                            payListener.onFinish(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(payListener != null)
                        payListener.onFinish(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("shop order pay:  " + msg);
            }
        });
    }

    /**
     * Builds API_URL + entry_url + "?params=" + the encoded data object + "&jwt=" + the stored
     * token; e.g. entry_url "pay/entry" becomes API_URL + "pay/entry?params=%7B...%7D&jwt=...".
     * Uri.encode escapes the braces and quotes of the JSON. Any failure, such as a missing key or
     * no stored account, is only printed and the listener is not called.
     */
    private void isKuaiQianPay(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject obj_data = obj.getJSONObject("data");
            String entry_url = obj_data.getString("entry_url");
            Data userData = AccountInfo.getInstance().loadAccount();
            String url = Api.API_URL + entry_url + "?params=" + Uri.encode(obj_data.toString()) + "&jwt="+userData.jwt;
            Utils.syso("kuaiqian pay url : " + url);
            Intent it = new Intent(context, TuanActivity.class);
            it.putExtra("url",url);
            it.putExtra("title","快钱支付");
            context.startActivity(it);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the amount as text and ids as the payment code, then routes on ids. Error "0" means
     * success; anything else shows the server message and reports false.
     */
    private void requestRecharge(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("amount", "" + money);
            obj.put("code", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String datas = obj.toString();
        HttpRequestUtil.httpRequest2(api, datas, new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JHResponse jhResponse = new Gson().fromJson(result, JHResponse.class);
                    if(!TextUtils.equals(jhResponse.error,"0")) {
                        ToastUtil.show(jhResponse.message);
                        if(payListener != null)
                            payListener.onFinish(false);
                    } else {
                        // The same code sent to the server picks the next step: alipay or wxpay
                        // launch an SDK, kuaiqian opens a page, others such as a balance payment
                        // finish at once.
                        if (ids.equals("alipay")) {
                            isAlipay(jhResponse.data);
                        } else if (ids.equals("wxpay")) {
                            isWechat(jhResponse.data);
                        } else if(TextUtils.equals("kuaiqian",ids)) {
                            isKuaiQianPay(result);
                        } else {
                            if(payListener != null)
                                payListener.onFinish(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(payListener != null)
                        payListener.onFinish(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("shop order pay:  " + msg);
            }
        });
    }

    /**
     * message.what values that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private Data data;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so the
     * toasts and listener calls below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the SDK's result string; the value returned by getResult is
                    // not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 reaches the listener, with true.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        if(payListener != null) {
                            payListener.onFinish(true);
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {

                    Toast.makeText(context, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Joins the order fields, the server-supplied sign and the sign type, e.g.
     * partner="P"&...&_input_charset="utf-8"&sign="S"&sign_type="RSA". The sign is used as given;
     * nothing is signed on the device.
     */
    public void isAlipay(Data alipay) {
        final String orderInfo = getOrderInfo(alipay);
        String sign = alipay.sign;
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
                + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                System.out.println("获取支付结果==" + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result string back to mHandler on its own thread, since the toast and
                // listener run there.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same as isAlipay, but every field and the sign come from the first element of the PayInfo
     * data list.
     */
    public void isAlipay2(PayInfo alipay) {
        final String orderInfo = getOrderInfo2(alipay);
        String sign = alipay.data.get(0).sign;
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
                + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                System.out.println("获取支付结果==" + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void isWechat(Data wechat) {
        genPayReq(wechat);
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public String sign(String content) {
        return SignUtils.sign(content, "");
    }

    /**
     * Each value is wrapped in double quotes and pairs are joined with &, in a fixed order; a null
     * field becomes the text null through string concatenation.
     */
    public String getOrderInfo(Data alipay) {
        String orderInfo = "partner=" + "\"" + alipay.partner + "\"";
        orderInfo += "&seller_id=" + "\"" + alipay.seller_id + "\"";
        orderInfo += "&out_trade_no=" + "\"" + alipay.out_trade_no + "\"";
        orderInfo += "&subject=" + "\"" + alipay.subject + "\"";
        orderInfo += "&body=" + "\"" + alipay.body + "\"";
        orderInfo += "&total_fee=" + "\"" + alipay.total_fee + "\"";
        orderInfo += "&notify_url=" + "\"" + alipay.notify_url + "\"";
        orderInfo += "&service=" + "\"" + alipay.service + "\"";
        orderInfo += "&payment_type=" + "\"" + alipay.payment_type + "\"";
        orderInfo += "&_input_charset=" + "\"" + alipay._input_charset + "\"";
        return orderInfo;
    }

    public String getOrderInfo2(PayInfo alipay) {
        String orderInfo = "partner=" + "\"" + alipay.data.get(0).partner + "\"";
        orderInfo += "&seller_id=" + "\"" + alipay.data.get(0).seller_id + "\"";
        orderInfo += "&out_trade_no=" + "\"" + alipay.data.get(0).out_trade_no + "\"";
        orderInfo += "&subject=" + "\"" + alipay.data.get(0).subject + "\"";
        orderInfo += "&body=" + "\"" + alipay.data.get(0).body + "\"";
        orderInfo += "&total_fee=" + "\"" + alipay.data.get(0).total_fee + "\"";
        orderInfo += "&notify_url=" + "\"" + alipay.data.get(0).notify_url + "\"";
        orderInfo += "&service=" + "\"" + alipay.data.get(0).service + "\"";
        orderInfo += "&payment_type=" + "\"" + alipay.data.get(0).payment_type + "\"";
        orderInfo += "&_input_charset=" + "\"" + alipay.data.get(0)._input_charset + "\"";
        return orderInfo;
    }

    /**
     * Registering the server's appid just before sendReq makes the request go out under that id.
     * sendReq only hands the request to the WeChat app; nothing here calls payListener.
     */
    private void sendPayReq(Data wechat) {

        Log.e("++++alipay1.appid++++", wechat.appid);
        msgApi.registerApp(wechat.appid);
        Log.e("+++++++++++", "+++++++++++");
        Log.e("+++++req++++", "" + req);
        Log.e("+++++msgApi++++", "" + msgApi);
        msgApi.sendReq(req);
        Log.e("1111111111111", "1111111111");
        if (payListener != null) {
        }
    }

    /**
     * Copies the server's prepay parameters unchanged; timestamp must be non-null because toString
     * is called on it.
     */
    private void genPayReq(Data wechat) {
        req.appId = wechat.appid;

        req.partnerId = wechat.partnerid;
        req.prepayId = wechat.prepayid;
        req.nonceStr = wechat.noncestr;
        req.packageValue = wechat.wxpackage;
        req.timeStamp = wechat.timestamp.toString();
        req.sign = wechat.sign;

        Log.e("++++req.appId++++", req.appId);
        Log.e("++++req.partnerId++++", req.partnerId);
        Log.e("++++req.prepayId++++", req.prepayId);
        Log.e("++++req.nonceStr++++", req.nonceStr);
        Log.e("+++req.packageValue+++", req.packageValue);
        Log.e("++++req.sign++++", req.sign);

        sendPayReq(wechat);
    }

}
