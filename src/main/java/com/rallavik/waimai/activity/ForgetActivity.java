/*
 * Runs the forgot-password screen: the user enters a mobile number, requests an SMS code, then
 * submits the code with a new password typed twice. onClick sends verify-button taps to
 * sendVerifyCode, which checks the number before sendSMS posts it. Apply taps go through a chain
 * of empty and match checks that store the inputs in fields, which requestForget then reads into
 * its request. Both requests are answered through HttpRequestUtil callbacks. The countdown on the
 * verify button starts only after an SMS request is answered, and a reset reply with error "0"
 * shows success and closes the screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.VerifyCodeDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.forget_mobile)
    EditText mMobileEt;
    @BindView(R.id.forget_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.forget_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.forget_new_passwd)
    EditText mPasswdEt;
    @BindView(R.id.forget_next_passwd)
    EditText mNextPasswdEt;
    @BindView(R.id.register_apply)
    TextView mApplyTv;

    /**
     * Filled by onClick or sendVerifyCode just before use. requestForget reads them, so it must
     * run only after the apply checks have set them.
     */
    String mobile;
    String verifyCode;
    String password;
    String nextPassword;

    /**
     * Countdown tied to the verify button; created in initView and started only from the sendSMS
     * callbacks.
     */
    private TimeDownCount time;
    String code;
    int count;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected View putHeadView() {
        // Returns the container of the back icon, so mBackIv must already be bound when this is
        // called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView(){
        mTitleTv.setText(R.string.找回密码);
        mRightTv.setVisibility(View.GONE);
        time = new TimeDownCount(60000, 1000, mVerifyCodeBtn, this);
    }

    @Override
    @OnClick({R.id.title_back, R.id.forget_verify, R.id.register_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.forget_verify:
                sendVerifyCode();
                break;
            case R.id.register_apply:
                // These values, except the mobile, are not trimmed, so whitespace-only input in them
                // passes the empty checks below.
                mobile = mMobileEt.getText().toString().trim();
                verifyCode = mVerifyCodeEt.getText().toString();
                password = mPasswdEt.getText().toString();
                nextPassword = mNextPasswdEt.getText().toString();

                // Each failing check shows its toast and breaks out of the case, so at most one
                // message appears. For example, a filled mobile and code with passwords "abc" and
                // "abd" reach the last check and show only the mismatch toast.
                if (mobile.equals("")) {
                    Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (verifyCode.equals("")) {
                    Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (password.equals("")) {
                    Toast.makeText(this, R.string.密码为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (nextPassword.equals("")) {
                    Toast.makeText(this, R.string.确认密码为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!password.equals(nextPassword)) {
                    Toast.makeText(this, R.string.输入密码不一致, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Only password is sent; nextPassword is used just to confirm it.
                requestForget("passport/forgot");
                break;
        }
    }

    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        Random random = new Random();

        // An empty number and one that Utils.isMobileNumber rejects each get their own toast; only
        // a passing number is sent.
        if (mobile.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getApplicationContext(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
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
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // When data.sms_code is "1", a VerifyCodeDialog for the number is shown and
                    // the countdown waits for its selecteType callback. Otherwise, error "0"
                    // starts the countdown at once. Any other reply changes nothing on screen.
                    if (TextUtils.equals(response.data.sms_code, "1")) {
                        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(ForgetActivity.this, mobile,
                                R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                            @Override
                            public void selecteType() {
                                time.start();
                            }
                        });
                        verifyCodeDialog.show();
                    } else if (TextUtils.equals("0", response.error)) {
                        ToastUtil.show("验证码发送成功");
                        time.start();
                    }
                } catch (Exception e) {
                    // Exceptions while reading the reply, for example a null data, are printed and
                    // also passed to Utils.saveCrashInfo2File.
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void requestForget(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code", verifyCode);
            obj.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        Log.e("++++++++++", "api=" + api);

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Error "0" shows the fixed success text and finishes the activity. Any other
                // value shows the server's message and keeps the form open.
                if (response.error.equals("0")) {
                    Toast.makeText(getApplicationContext(), R.string.找回密码成功, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
