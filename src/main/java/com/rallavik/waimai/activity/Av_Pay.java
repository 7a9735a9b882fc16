/*
 * Base activity for screens that take payment. Subclasses set pay_params, pay_params4wx or
 * h5pay_url, call easyAlipay, easyWxPay or easyWxPay4H5, and override onPaySuccess, onPayErr and
 * onPayWaitCheck to react to the outcome. Alipay runs on a worker thread and posts its result
 * string to AliPayHandler, which maps the status to success, pending or failure. The WeChat app
 * flow reports back through a WxPayEvent that EventBus delivers to WxPayHandler, and the H5 flow
 * reports back through onActivityResult. Separately, checkSpasswd verifies the user's six-digit
 * payment password with the server and calls onSpasswdCheckSuccess when it matches.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.mock.alipay.Callback;
import com.mock.alipay.PasswordKeypad;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.WxPayEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_WxPay;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class Av_Pay extends BaseActivity {
    public static String HCM_COIN = "hcmcoin";
    public static String ALIPAY = "alipay";
    public static String WXPAY = "wxpay";
    public static String BBNPAY = "bbnpay";
    public static String YUER = "money";
    /**
     * Used as the keypad's confirmation text when the caller passes an empty title.
     */
    protected String passwordWindowTitle = "验证成功";
    /**
     * A subclass must fill this before easyWxPay. If it is null, easyWxPay reports an error
     * instead of paying.
     */
    protected JSRE_WxPay.ParamsBean pay_params4wx;
    protected String pay_params;
    protected String h5pay_url;

    protected void onPaySuccess() {
        ToastUtil.show(getString(R.string.支付成功));
    }

    /**
     * Called only when the H5 payment page returns result code 7778. The default does nothing.
     */
    protected void onPayWaitCheck() {

    }

    protected void onPayErr(String msg) {
        ToastUtil.show(msg);
    }

    protected void onSpasswdCheckSuccess() {

    }

    /**
     * With no loaded account this does nothing. An account with an empty spasswd is sent to the
     * set-password screen instead of seeing the keypad.
     */
    protected final void checkSpasswd(String title, String content) {
        Data tmpData = AccountInfo.getInstance().loadAccount();
        if (tmpData != null) {
            boolean hasSetPwd = true;
            if (TextUtils.isEmpty(tmpData.spasswd))
                hasSetPwd = false;
            if (!hasSetPwd) {
                Intent it = new Intent(this, Av_SetTakeOffPwd.class);
                startActivity(it);
            } else {
                // The keypad is created lazily once and reused, so its callback is wired only on
                // the first call.
                if (mKeypad == null) {
                    initPasswordWindow();
                }
                mKeypad.setTheOkStr(TextUtils.isEmpty(title) ? passwordWindowTitle : title);
                mKeypad.setTheContent(content);
                mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                // After showing, the confirmation text changes: a caller title "X" becomes "X成功",
                // and an empty title keeps passwordWindowTitle.
                mKeypad.setTheOkStr(TextUtils.isEmpty(title) ? passwordWindowTitle : title + "成功");
            }
        }
    }

    private PasswordKeypad mKeypad;

    private void initPasswordWindow() {
        mKeypad = new PasswordKeypad();
        mKeypad.setCallback(new Callback() {
            @Override
            public void onForgetPassword() {
                mKeypad.dismiss();
                startActivity(new Intent(Av_Pay.this, Av_ForgetTakeOffPwd.class));
            }

            // Only non-empty input exactly six characters long is sent; anything else is ignored
            // without feedback. The request is tagged with the activity so onDestroy can cancel
            // it. The server's answer sets the keypad state, and the failure path shows the
            // server's msg.
            @Override
            public void onInputCompleted(CharSequence password) {
                //校验密码
                if (!TextUtils.isEmpty(password) && password.length() == 6) {
                    ((GetRequest) OkGo.get(Api.BASE_URL_NEW + "/migrate/user/" + Api.getUID() +
                            "/spasswd?spasswd=" + password)
                            .tag(Av_Pay.this))
                            .execute(new HcmCallBack<String>() {
                                @Override
                                protected boolean isString() {
                                    return true;
                                }

                                @Override
                                public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                                    mKeypad.setPasswordState(true);
                                }

                                @Override
                                protected void onHcmErr(Response<JSR_NEW<String>> response) {
                                    mKeypad.setPasswordState(false, response.body().msg);
                                }
                            });
                }
            }

            // dismiss is wrapped in a try/catch so that any exception it throws still lets
            // onSpasswdCheckSuccess run.
            @Override
            public void onPasswordCorrectly() {
                try {
                    mKeypad.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onSpasswdCheckSuccess();
            }

            @Override
            public void onCancel() {
                Utils.syso("cancel");
            }
        });
    }

    protected void easyWxPay() {
        if (pay_params4wx == null) {
            onPayErr(getString(R.string.获取订单信息错误));
        } else {
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(pay_params4wx.token_id);
            //交易类型
            msg.setTradeType(MainApplication.WX_APP_TYPE);
            //应用id
            msg.setAppId("YOUR_WX_APP_ID");
            PayPlugin.unifiedAppPay(this, msg);
        }
    }

    protected void easyWxPay4H5() {
        if (TextUtils.isEmpty(h5pay_url)) {
            onPayErr(getString(R.string.获取订单信息错误));
        } else {
            Intent it = new Intent(this, TuanActivity.class);
            it.putExtra("url", h5pay_url);
            it.putExtra("title", "微信H5支付");
            it.putExtra("what", "WXPAY4H5");
            // Request code 8888 is what onActivityResult matches to recognise this flow.
            startActivityForResult(it, 8888);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 7778 together with request code 8888 leads to onPayWaitCheck. Every
        // other result is ignored, so a subclass gets no callback for it.
        if (resultCode == 7778) {
            switch (requestCode) {
                case 8888:
                    onPayWaitCheck();
                    break;
            }
        }
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // WxPayHandler is registered by name for WxPayEvent. A subclass that overrides this method
        // without calling super never receives WeChat results.
        EventBus.getDefault().register(this, "WxPayHandler", WxPayEvent.class);
    }

    public void WxPayHandler(WxPayEvent event) {
        // A null event and an event with isOk false are both treated as failure.
        if (event != null && event.isOk) {
            onPaySuccess();
        } else {
            onPayErr("支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any password-check request still pending for this activity, so its callbacks do
        // not reach the keypad after destruction.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    protected void easyAlipay() {
        if (TextUtils.isEmpty(pay_params)) {
            onPayErr(getString(R.string.获取订单信息错误));
        } else {
            // PayTask.pay blocks until the Alipay flow finishes, so it runs on its own thread. The
            // true argument asks the SDK to show its loading indicator.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(Av_Pay.this);
                    String result = alipay.pay(pay_params, true);
                    // The raw result string goes through mHandler so it is handled back on the
                    // thread that owns the handler.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * The message code for an Alipay result, shared by the worker thread and AliPayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during field initialisation, so the handler uses the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = new AliPayHandler(this);

    /**
     * Static with a weak reference, so a pending message does not keep a destroyed activity alive.
     * If the activity is gone, the message is dropped.
     */
    private static class AliPayHandler extends Handler {
        private final WeakReference<Av_Pay> mActivity;

        public AliPayHandler(Av_Pay activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Av_Pay av = mActivity.get();
            if (av != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        // Status "8000" (result still being confirmed) goes to onPayErr, not
                        // onPaySuccess. Any other value, including null, is treated as failure.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            av.onPaySuccess();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            av.onPayErr("支付结果确认中");
                        } else {
                            av.onPayErr("支付失败");
                        }
                        break;
                    }
                    // Shows msg.obj in a toast. Only SDK_PAY_FLAG messages are posted from within
                    // this class.
                    case 2: {
                        ToastUtil.show(BaseApplication.context, "检查结果为：" + msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

}
