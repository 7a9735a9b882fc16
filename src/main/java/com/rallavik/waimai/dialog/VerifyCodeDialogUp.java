/*
 * Image-captcha dialog shown before an SMS code is sent to a mobile number. Each time it starts,
 * it fetches a base64 captcha image and hides the tip line. Confirm posts the mobile number and
 * the typed code to magic/sendsms. On success it calls SendEvent.sendOk and dismisses. On a wrong
 * code or a failure it clears the input, shows a message and loads a fresh image.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONObject;

//发送短信验证码前弹出的图片验证码弹窗
public class VerifyCodeDialogUp extends Dialog {
    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.verify_iv)
    public ImageView mVerifyIv;

    Context context;
    String mobile;
    String verifyCode;
    /**
     * The caller's callback; sendOk runs only when the server replies with error "0" and no
     * sms_code of "1".
     */
    public SendEvent putEvnet;


    /**
     * The mobile number given here can be replaced later through showSelf.
     */
    public VerifyCodeDialogUp(Context context, String mobile, SendEvent event) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.mobile = mobile;
        this.putEvnet = event;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so each appearance loads a new captcha and drops any earlier error
        // tip.
        reflashVertifyCode();
        mTipTv.setVisibility(View.GONE);
    }

    /**
     * Plain show keeps the mobile number from construction; showSelf sets a new one before
     * showing.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    /**
     * 显示
     */
    public void showSelf(String mobile) {
        this.mobile = mobile;
        super.show();
    }

    /**
     * 刷新验证码
     */
    private void reflashVertifyCode() {
        requestImgCode();
    }

    /**
     * 请求并显示验证图片
     */
    public void requestImgCode() {
        // The base64 query flag makes the server return the image as a base64 string instead of
        // raw bytes.
        HttpRequest.get(Api.BASE_URL + "?API=magic/verify&base64", new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String baseStr) {
                try {
                    // 请求带base64标记，返回的是base64字符串，解码后即可在ImageView上显示
                    byte[] bitmapArray;
                    // A malformed base64 string throws here and is only printed, so the previous
                    // image stays on screen.
                    bitmapArray = Base64.decode(baseStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray,
                            0, bitmapArray.length);
                    mVerifyIv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed fetch is only logged and leaves the current image unchanged.
                Utils.syse(msg);
            }
        });
    }

    @OnClick({R.id.refresh_ll, R.id.cancle_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_ll:
                reflashVertifyCode();
                break;
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // The code is read when confirm is tapped, and an empty string is passed on as-is.
                verifyCode = mVerifyCodeEt.getText().toString();
                sendSMS(verifyCode);
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSMS(String imgCode) {
        // 参数组装
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // An empty captcha is left out of the payload, so only mobile is sent.
            if (!TextUtils.isEmpty(imgCode)) {
                obj.put("img_code", imgCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String jsonObject = obj.toString();//组装
        HttpRequestUtil.httpRequest("magic/sendsms", jsonObject, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // sms_code "1" is checked before error, so it wins even when error is "0"; the
                    // dialog treats it as a wrong captcha.
                    if (response.data != null && TextUtils.equals(response.data.sms_code, "1")) {
                        reflashVertifyCode();
                        mVerifyCodeEt.setText(null);
                        mTipTv.setText("输入有误，请重新输入");
                        mTipTv.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("0", response.error)) {
                        putEvnet.sendOk();
                        mTipTv.setVisibility(View.GONE);
                        ToastUtil.show("验证码发送成功");
                        dismiss();
                    } else {
                        mVerifyCodeEt.setText(null);
                        mTipTv.setText(TextUtils.isEmpty(response.message) ? "发送失败" : response.message);
                        mTipTv.setVisibility(View.VISIBLE);
                        reflashVertifyCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions in the response handler are printed and also written to the crash
                    // file, so the dialog stays open.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Network or request failures get the same reset as a rejected reply: cleared
                // input, visible message, new image.
                mVerifyCodeEt.setText(null);
                mTipTv.setText(TextUtils.isEmpty(msg) ? "发送失败" : msg);
                mTipTv.setVisibility(View.VISIBLE);
                reflashVertifyCode();
            }
        });
    }

    /**
     * Callback the caller passes in to learn that the SMS was sent.
     */
    public interface SendEvent {
        void sendOk();
    }

}
