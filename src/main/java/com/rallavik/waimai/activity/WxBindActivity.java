/*
 * Links the account for a typed mobile number to the four wx values that the activity reads from
 * its intent extras. The user first requests an SMS code. sendSMS then either opens a picture-code
 * dialog when the response's sms_code is "1", or starts a 60-second countdown on the verify
 * button. Sign-in posts the mobile, the code and the wx values to passport/wxbind. On success it
 * stores the uid, JWT and token in Api, adds the JWT as a common OkGo header, marks the saved
 * account with wxtype "wxlogin", posts IndexTabToggleEvent(0) and closes.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.VerifyCodeDialogUp;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.IndexTabToggleEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyBtn;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;

    String mobile;
    private VerifyCodeDialogUp verifyCodeDialog;
    String verifyCode;
    private TimeDownCount time;

    String code;

    String openid;
    String unionid;
    String headimgurl;
    String nickname;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // getExtras() must be non-null, so the launching intent has to carry these extras. A
        // missing key only gives null, and JSONObject.put then leaves that field out of the bind
        // request.
        openid = getIntent().getExtras().getString("openid");
        unionid = getIntent().getExtras().getString("unionid");
        headimgurl = getIntent().getExtras().getString("headimgurl");
        nickname = getIntent().getExtras().getString("nickname");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_wxbind;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(getString(R.string.微信绑定));
        // Counts 60000 ms in 1000 ms ticks on the verify button. It is started only after an SMS
        // or picture-code send succeeds.
        time = new TimeDownCount(60000, 1000, mVerifyBtn, this);
    }

    @OnClick({R.id.title_back, R.id.login_verify, R.id.login_sign_in})
    public void onClick(View view) {
        // All three clickable views arrive here and are told apart by their id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.login_verify:
                sendVerifyCode();
                break;
            case R.id.login_sign_in:
                // The mobile number is trimmed here, as in sendVerifyCode.
                mobile = mMobileEt.getText().toString().trim();
                verifyCode = mVerifyCodeEt.getText().toString();
                // The mobile number is checked before the code, so at most one toast shows per
                // click, and requestBind runs only when both are non-empty.
                if (mobile.equals("")) {
                    Toast.makeText(this, R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestBind();
                }
                break;
        }
    }

    /**
     * 微信绑定
     */
    private void requestBind() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code", verifyCode);
            obj.put("wx_openid", openid);
            obj.put("wx_unionid", unionid);
            obj.put("wx_nickname", nickname);
            obj.put("wx_headimgur", headimgurl);
            obj.put("jwt", "yes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("passport/wxbind", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Installs auth first: the JWT goes into OkGo's common headers under
                // AUTHORIZATION, so later requests carry it. An exception here is only printed and
                // does not stop the block below.
                try {
                    Api.setUID(response.data.uid);
                    HttpHeaders tmpHeaders = OkGo.getInstance().getCommonHeaders();
                    tmpHeaders.put("AUTHORIZATION", response.data.jwt);
                    OkGo.getInstance().addCommonHeaders(tmpHeaders);
                    Api.setJWT(response.data.jwt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Saves the token, sets the Global flags, rewrites the stored account's wxtype,
                // selects tab 0 through EventBus and closes. Any exception here leaves the
                // activity open.
                try {
                    Api.setTOKEN(response.data.token);
                    Global.Tag = "isLogin";
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.wxtype = "wxlogin";
                    Global.wx_type = "1";
                    AccountInfo.getInstance().saveAccount(data);
                    EventBus.getDefault().post(new IndexTabToggleEvent(0));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only passes the message to Utils.syse; the user sees no toast.
                Utils.syse(msg);
            }
        });
    }

    /**
     * 点击验证获取验证码按钮
     */
    private void sendVerifyCode() {
        // Trimmed so that surrounding spaces neither fail the checks nor reach the server.
        mobile = mMobileEt.getText().toString().trim();
        Random random = new Random();
        // Empty input is rejected first, then anything Utils.isMobileNumber refuses. Only a number
        // that passes both checks is sent.
        if (mobile.equals("")) {
            Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            sendSMS("magic/sendsms", mobile);
        }
    }

    /**
     * 弹出验证码图片
     */
    private void showCodeImg() {
        // The dialog is built once and reused. If construction throws, it stays null and the next
        // call tries again.
        if (verifyCodeDialog == null) {
            try {
                verifyCodeDialog = new VerifyCodeDialogUp(this, mobile, new VerifyCodeDialogUp.SendEvent() {
                    @Override
                    public void sendOk() {
                        // The countdown starts only when the dialog reports a successful send.
                        time.start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (verifyCodeDialog != null) {
            // The current field text is passed on every show, because the dialog was built with
            // the mobile as it was at creation.
            verifyCodeDialog.showSelf(mMobileEt.getText().toString().trim());
        }
    }

    /**
     * 获取验证码接口
     */
    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    code = response.data.code;
                    // sms_code "1" opens the picture-code dialog, whose successful send starts the
                    // countdown. Otherwise, error "0" shows a toast and starts the countdown at
                    // once. Any other response does nothing.
                    if (TextUtils.equals(response.data.sms_code, "1"))
                        showCodeImg();
                    else if (TextUtils.equals("0", response.error)) {
                        ToastUtil.show("验证码发送成功");
                        time.start();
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
    }

}
