/*
 * Lets a logged-in user reset the safe password. Fields are filled in by the ViewBinder, and
 * initView shows a masked form of the stored account number in the phone field. The verify button
 * sends an SMS code and then starts a countdown on that button. The submit button runs check,
 * which writes its failure text into msg for onClick to toast; only when it passes does doChange
 * post the new password with the code. Every request is tagged with the activity so onDestroy can
 * cancel them.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 找回安全密码
 */
public class Av_ForgetTakeOffPwd extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_tmp1)
    EditText mEditPhoneNum;
    @BindView(R.id.hcm_tmp2)
    EditText mEditCheckCode;
    @BindView(R.id.hcm_tmp3)
    EditText mEditPwd;
    @BindView(R.id.hcm_tmp4)
    EditText mEditPwdAgin;
    @BindView(R.id.sms_verify_btn)
    Button mVerifyBtn;

    /**
     * Countdown shown on the verify button; created in initView, started only after an SMS send
     * succeeds, cancelled in onDestroy.
     */
    private TimeDownCount time;
    /**
     * Number used for the SMS and for the format check in check; it starts as the account's stored
     * number and is replaced by the field text once the user edits the field.
     */
    private String mobile;
    /**
     * Failure text left by the last check call; it is empty after a pass.
     */
    private String msg;


    @Nullable
    @Override
    protected View putHeadView() {
        // The header area is the container that holds the back icon.
        return (View) mBackIv.getParent();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_forget_takeoff_pwd;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @OnClick({R.id.title_back, R.id.sms_verify_btn, R.id.hcm_tmp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp:
                // check must run before the toast because it is what sets msg.
                if (!check()) {
                    ToastUtil.show(this, msg);
                } else {
                    doChange();
                }
                break;
            case R.id.sms_verify_btn:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
        OkGo.getInstance().cancelTag(this);
    }

    private void initView() {
        mTitleTv.setText("找回安全密码");
        // Created with 60000 and 1000 and the verify button; nothing counts until start is called
        // in sendSMS.
        time = new TimeDownCount(60000, 1000, mVerifyBtn,this);
        Data mUser = AccountInfo.getInstance().loadAccount();
        if (mUser != null) {
            mobile = mUser.mobile;
        }
        // The field gets the masked number while mobile keeps the real one, so an unedited field
        // still sends to the real number.
        if(!TextUtils.isEmpty(mobile)){
        mEditPhoneNum.setText(Utils.HidePhone(mobile));
    }

        // The listener is added after the masked text is set, so that initial setText does not
        // mark the field as changed.
        mEditPhoneNum.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence seq, int a, int i, int i1) {

        }

        @Override
        public void onTextChanged(CharSequence seq, int a, int i, int i1) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            isChange = true;
        }
    });
}
    private boolean isChange;
    /**
     * 修改安全密码
     */
    private void doChange() {
        // The values are read again here instead of reusing those from check, so callers must run
        // check first.
        final String pwdStr2 = mEditPwdAgin.getText().toString().trim();
        final String pwdStr1 = mEditPwd.getText().toString().trim();
        final String ccode = mEditCheckCode.getText().toString().trim();
        final JSONObject obj = new JSONObject();
        try {
            obj.put("spasswd", pwdStr1);
            obj.put("re-spasswd", pwdStr2);
            // The body carries a __method value of PUT while the request itself is sent as POST.
            obj.put("__method", "PUT");
            obj.put("checkcode", ccode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(BaseApplication.context, "发生错误");
        }
        OkGo.<String>post(Api.BASE_URL_NEW + "/migrate/user/" + Api.getUID() + "/spasswd")
                .tag(this)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!TextUtils.isEmpty(response.body())) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // Success only when err equals "0"; any other value toasts the
                                // server's msg, or the generic error when msg is blank.
                                if (TextUtils.equals(obj.optString("err"), "0")) {
                                    ToastUtil.show(BaseApplication.context, "修改成功");

                                    // Closes the screen 500 ms after the success toast, unless it
                                    // is already finishing because the user left first.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!Av_ForgetTakeOffPwd.this.isFinishing()) {
                                                finish();
                                            }
                                        }
                                    }, 500);

                                } else {
                                    ToastUtil.show(BaseApplication.context, TextUtils.isEmpty(obj.optString("msg")) ? "发生错误" : obj.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(BaseApplication.context, "发生错误");
                            }
                        } else {
                            ToastUtil.show(BaseApplication.context, "发生错误");
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        ProgressDialogUtil.showProgressDialog(Av_ForgetTakeOffPwd.this);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The progress dialog opened in onStart is dismissed here, which follows
                        // both the success and the error paths.
                        ProgressDialogUtil.dismiss();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        try {
                            // A null or non-JSON error body lands in the catch and shows the
                            // generic error toast.
                            JSONObject obj = new JSONObject(response.body());
                            ToastUtil.show(BaseApplication.context, TextUtils.isEmpty(obj.optString("msg")) ? "发生错误" : obj.optString("msg"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(BaseApplication.context, "发生错误");

                        }
                    }
                });
    }


    /**
     * 验证
     *
     * @return 成功or失败
     */
    private boolean check() {
        boolean isOk = false;
        final String pwdStr2 = mEditPwdAgin.getText().toString().trim();
        final String pwdStr1 = mEditPwd.getText().toString().trim();
        final String ccode = mEditCheckCode.getText().toString().trim();
        final String phone = mEditPhoneNum.getText().toString().trim();
        // Rules run in order and the first failure sets msg. For example, "12345" twice fails the
        // length rule before the match rule. The length must be exactly 6, so "1234567" fails with
        // the same text.
        if (pwdStr2.length() != 6) {
            msg = "密码不足6位";
        } else if (!TextUtils.equals(pwdStr2, pwdStr1)) {
            msg = "两次密码不一致";
        } else if (TextUtils.isEmpty(ccode)) {
            msg = "验证码不能为空";
        }else if (TextUtils.isEmpty(phone)) {
            msg = "手机号码不能为空";
        }else if (!Utils.isMobileNumber(mobile)) {
            msg = getString(R.string.手机11位);
        } else {
            isOk = true;
            msg = "";
        }

        return isOk;
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {

        new Random();

        // Takes the field text when there is no stored number or after any edit; otherwise the
        // stored number is used even though the field shows it masked.
        if (TextUtils.isEmpty(mobile)||isChange) {
            mobile = mEditPhoneNum.getText().toString().trim();
        }
        // A field holding only "*" is treated the same as an empty one.
        if (TextUtils.isEmpty(mobile) || TextUtils.equals("*", mobile)) {
            Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
            return;
        }
        sendSMS("/aliyun/sms/send", mobile);

    }

    private void sendSMS(String api, String mobile) {

        Utils.syso("mobile  : " + mobile);
        final JSONObject obj = new JSONObject();
        try {
            // The request body carries the number, the user id, a user type and the
            // reset_secure_passwd template name.
            obj.put("mobile", mobile);
            obj.put("mid", Api.getUID());
            obj.put("mtype", "user");
            obj.put("tmpl", "reset_secure_passwd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + api)
                .tag(this)
                .upJson(obj)
                .execute(new HcmCallBack<String>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                        // The countdown starts only on a successful send, so after a failed
                        // request the button stays as it was.
                        time.start();
                        Toast.makeText(Av_ForgetTakeOffPwd.this, R.string.获取验证码成功, Toast.LENGTH_SHORT).show();

                    }
                });

    }


}
