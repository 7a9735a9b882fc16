/*
 * Screen for changing the account password with an SMS code. initView loads the mobile number from
 * the stored account and prepares a 60-second countdown on the verify button. Tapping that button
 * checks the number, starts the countdown and posts the number to magic/sendsms. The confirm
 * button checks two input fields and posts them to member/passwd; on success the local account and
 * auth are cleared and the user is sent to LoginActivity. onDestroy cancels the countdown.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSActivity extends BaseActivity {
    /**
     * Set from the code field of a successful sendsms response.
     */
    String code;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.sms_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.sms_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.sms_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.sms_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.sms_sure_tv)
    TextView mSureTv;
    @BindView(R.id.sms_tips_tv)
    TextView mTipTv;
    /**
     * Read once from AccountInfo in initView rather than from mMobileEt; sendVerifyCode uses only
     * this value.
     */
    String mobile;
    String password;
    String verifyCode;
    private TimeDownCount time;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_sms;
    }

    @Override
    protected View putHeadView() {
        // Uses the container of the back arrow as the header, so mBackIv must already be bound
        // when this is called.
        return  (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // time is null if initView never ran; cancelling it stops further ticks on the button once
        // the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
        // 60000 ms in total with a 1000 ms step, which is 60 ticks, applied to mVerifyBtn.
        time=new TimeDownCount(60000,1000,mVerifyBtn,this);
        mobile = AccountInfo.getInstance().loadAccount().mobile;
    }

    @OnClick({R.id.title_back, R.id.sms_clear_iv, R.id.sms_sure_tv, R.id.sms_verify_btn})
    public void onClick(View view) {
        Intent i = new Intent();
        // One handler serves all four clickable views; the view id picks the action.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sms_clear_iv:
                mMobileEt.setText("");
                break;
            case R.id.sms_verify_btn:
                sendVerifyCode();
                break;
            case R.id.sms_sure_tv:

                verifyCode=mMobileEt.getText().toString();
                password=mVerifycodeEt.getText().toString();
                // Each failed check shows its own toast and sends nothing; member/passwd is called
                // only when both strings are non-empty.
                if(Utils.isEmpty(verifyCode))
                    Toast.makeText(this,R.string.验证码为空,Toast.LENGTH_SHORT).show();
                else if(Utils.isEmpty(password))
                    Toast.makeText(this,R.string.新密码为空,Toast.LENGTH_SHORT).show();
                else
                    requestPassWord("member/passwd");
                break;

        }

    }

    /**
     * Sends sms_code and new_passwd as a JSON string. A JSONException while building the body is
     * only logged, and the request still goes out with whatever was put.
     */
    private void requestPassWord(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sms_code", verifyCode);
            obj.put("new_passwd", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {

                    // The stored account and auth are cleared first; then Global.Tag is set to
                    // isLogin and LoginActivity opens. Finishing this activity keeps back
                    // navigation from returning to it.
                    AccountInfo.getInstance().clearAccount();
                    Api.cleareAuth();
                    ToastUtil.show(SMSActivity.this, getString(R.string.修改密码成功));
                    Global.Tag = "isLogin";
                    Intent i = new Intent(SMSActivity.this, LoginActivity.class);
                    startActivity(i);
                    SMSActivity.this.finish();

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
     * mobile must be non-null, because equals is called on it. An empty value and a value rejected
     * by Utils.isMobileNumber each end with a toast and no request.
     */
    private void sendVerifyCode() {
        Random ran = new Random();
        if (mobile.equals("")) {
            Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, whether or not the send later
            // succeeds.
            time.start();
            sendSMS("magic/sendsms", mobile);

        }
    }

    private void sendSMS(String api, final String mobile) {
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
                    // Any exception here, such as a missing data object, is printed and saved
                    // through Utils.saveCrashInfo2File instead of propagating.
                    code = response.data.code;
                    Toast.makeText(SMSActivity.this, R.string.获取验证码成功, Toast.LENGTH_SHORT).show();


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
