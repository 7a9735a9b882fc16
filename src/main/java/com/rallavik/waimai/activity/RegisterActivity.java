/*
 * Runs phone-number sign-up: the user requests an SMS code, fills in the mobile number, the code,
 * the password twice and an optional referrer mobile, ticks the agreement box and submits.
 * registerInfo validates the form and posts to passport/signup, and a successful reply stores the
 * token through Api.setTOKEN. requestUserInfo then fetches member/info, saves it into AccountInfo
 * and shows a yes/no dialog whose buttons open the next screen and close this one. Sending the SMS
 * may first require an image code handled by VerifyCodeDialogUp, and a successful send starts a
 * 60-second countdown on the code button. Success is recorded in isRegisterOk, which finish turns
 * into a LoginEvent.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.dialog.VerifyCodeDialogUp;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 * @description 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.register_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.register_verify_code)
    EditText mVerifyCodeEt;

    @BindView(R.id.register_passwd)
    EditText mPasswdEt;
    @BindView(R.id.register_next_passwd)
    EditText mNextPasswdEt;

    @BindView(R.id.register_invitation_code)
    EditText mInvitationCodeEt;

    @BindView(R.id.register_hongbao)
    TextView mHongbaoTv;

    @BindView(R.id.register_apply)
    TextView mApplyTv;

    @BindView(R.id.register_checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.register_xieyi)
    TextView mXieyiTv;

    /**
     * Snapshot of the form taken on each submit or code request; the dialog callbacks read mobile
     * later.
     */
    String mobile, verifyCode, password, nextPassword, applyCode;
    String code;
    /**
     * Holds 1 while the agreement box is checked and 0 otherwise; it starts at 0, so a submit
     * before the box is ever ticked is rejected.
     */
    int xieyi;
    private VerifyCodeDialogUp verifyCodeDialog;

    private TimeDownCount time;

    private SharedPreferences sharedPreferences;
    /**
     * Read from the SettingData preferences in initView, falling back to "0" when nothing is
     * stored, and sent as register_id on signup.
     */
    String registrationID;
    /**
     * Set only after member/info succeeds and cleared again on any failure there; finish reads it.
     */
    boolean isRegisterOk = false;//注册成功标记


    /**
     * Any exit through finish posts LoginEvent(true) on the default EventBus only when
     * registration has fully succeeded; leaving earlier posts nothing.
     */
    @Override
    public void finish() {

        if (isRegisterOk)
            EventBus.getDefault().post(new LoginEvent(true));

        super.finish();
    }

    int count;

    @Override
    protected int putLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected View putHeadView() {
        // The header is taken to be the parent of the back icon, so this depends on mBackIv
        // already being bound.
        return (View)mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }


    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.注册);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.登录);
        // 60000 ms in total with a 1000 ms interval gives 60 one-second ticks shown on the code
        // button.
        time = new TimeDownCount(60000, 1000, mVerifyCodeBtn, this);//验证码倒计时
        sharedPreferences = getSharedPreferences("SettingData", MODE_PRIVATE);
        registrationID = sharedPreferences.getString("registrationID", "0");

        // The listener keeps xieyi in step with the box, and registerInfo checks that value rather
        // than reading the CheckBox directly.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck)
                    xieyi = 1;
                else
                    xieyi = 0;
            }
        });
    }

    /**
     * The ViewBinder's debouncing listeners call this; the back icon and the top-right login text
     * both just close this screen.
     */
    @OnClick({R.id.title_back
            , R.id.title_text_tip
            , R.id.login_verify, R.id.register_apply, R.id.register_xieyi})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_text_tip: //去登录
                finish();
                break;
            case R.id.register_apply:
                registerInfo();
                break;
            case R.id.login_verify://验证码
                sendVerifyCode();
                break;
            case R.id.register_xieyi:
                // Opens the agreement page in TuanActivity, passing its address under the API base
                // as the url extra.
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/passport/protocol/");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the image-code dialog on first use and reuses it afterwards; its sendOk callback
     * starts the countdown. If construction throws, the dialog stays null, nothing is shown, and
     * the next call tries again.
     */
    private void showCodeImg() {

        if (verifyCodeDialog == null) {
            try {
                verifyCodeDialog = new VerifyCodeDialogUp(this, mobile, new VerifyCodeDialogUp.SendEvent() {
                    @Override
                    public void sendOk() {
                        time.start();//开始计时
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (verifyCodeDialog != null)
            verifyCodeDialog.showSelf(mMobileEt.getText().toString().trim());
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: agreement, empty mobile,
     * mobile format, empty code, empty password, empty confirmation, then mismatch. For example,
     * with a valid mobile, an empty code and passwords that differ, only the empty-code toast
     * appears.
     */
    private void registerInfo() {
        mobile = mMobileEt.getText().toString().trim();
        verifyCode = mVerifyCodeEt.getText().toString().trim();
        password = mPasswdEt.getText().toString().trim();
        nextPassword = mNextPasswdEt.getText().toString().trim();
        applyCode = mInvitationCodeEt.getText().toString();

        if (xieyi == 0) {
            Toast.makeText(this, getString(R.string.请先阅读用户协议), Toast.LENGTH_SHORT).show();
        } else if (mobile.equals("")) {
            Toast.makeText(this, getString(R.string.手机号为空), Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else if (verifyCode.equals("")) {
            Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(this, R.string.密码为空, Toast.LENGTH_SHORT).show();
        } else if (nextPassword.equals("")) {
            Toast.makeText(this, R.string.确认密码为空, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(nextPassword)) {
            Toast.makeText(this, R.string.输入密码不一致, Toast.LENGTH_SHORT).show();
        } else {
            requestRegister("passport/signup");
        }
    }

    /**
     * 注册
     * @param api passport/signup
     */
    private void requestRegister(String api) {
        // Builds the signup body from the values captured by registerInfo; a JSONException is only
        // printed, and whatever was filled in before it is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("passwd", password);
            obj.put("sms_code", verifyCode);
            // referee_mobile is left out entirely when the invitation field is empty.
            if (!Utils.isEmpty(applyCode))//邀请码(可选)
                obj.put("referee_mobile", applyCode);
            obj.put("register_id", registrationID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The progress dialog is dismissed in both callbacks, and on success requestUserInfo shows
        // it again for the second request.
        ProgressDialogUtil.showProgressDialog(RegisterActivity.this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();     //先取消掉进度对话框
                    Global.Tag = "isLogin";

                    /* 弹出Toast消息，注册成功 */
                    Toast.makeText(getApplicationContext(), R.string.注册成功, Toast.LENGTH_SHORT).show();
                    // requestUserInfo copies Api.getTOKEN() into the saved account, so the token
                    // has to be stored before that call.
                    Api.setTOKEN(response.data.token);

                    requestUserInfo("member/info");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog is closed; no message is shown here.
                ProgressDialogUtil.dismiss();
            }
        });

    }

    private void requestUserInfo(String api) {
        // member/info is requested with an empty JSON object as its body.
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        ProgressDialogUtil.showProgressDialog(RegisterActivity.this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    // The balance is also kept on its own in Hawk under the key mymoney.
                    Hawk.put("mymoney", response.data.money);

                    // An existing saved account is updated in place, so its fields not copied here
                    // keep their old values; otherwise a new Data is filled with the same set of
                    // fields.
                    if (AccountInfo.getInstance().isExist()) {
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.getTOKEN();
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        data.jwt = response.data.jwt;
                        AccountInfo.getInstance().saveAccount(data);

                    } else {
                        Data data = new Data();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.getTOKEN();
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        data.jwt = response.data.jwt;
                        AccountInfo.getInstance().saveAccount(data);
                    }

                    // Set before the dialog appears, so finish from either button posts the
                    // LoginEvent.
                    isRegisterOk = true;

                    //是否是云联惠会员
                    final ConfirmDialog confirmDialog = new ConfirmDialog(RegisterActivity.this);

                    confirmDialog.setCaption("\t\t您已经注册成功\n\n请问您是否是云联会员\n");
                    confirmDialog.canNotCancel4TouchOther();
                    // The "否" button opens Av_Temp_ShowYLH with the mobile number captured from
                    // the form, then closes this screen.
                    confirmDialog.setNegativeButton("否", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去云联会员页面
                            Intent intent = new Intent(RegisterActivity.this, Av_Temp_ShowYLH.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                            //注册完成要销毁此界面
                            RegisterActivity.this.finish();
                        }
                    });

                    confirmDialog.setPositiveButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳到绑定云联惠ID页面
                            Intent intent = new Intent(RegisterActivity.this, TuanActivity.class);
                            intent.putExtra("title", "绑定云联惠ID");
                            intent.putExtra("what", "bind");
                            // The bind address takes the mobile number from the account just saved
                            // in AccountInfo, not from the form field.
                            Data tmp_user = AccountInfo.getInstance().loadAccount();
                            intent.putExtra("url", Api.URL + "/ylh?from=app&bind_only=1&uu_mobile=" + tmp_user.mobile);//传给下一界用
                            startActivity(intent);
                            //注册完成要销毁此界面
                            RegisterActivity.this.finish();
                        }
                    });

                    confirmDialog.show();

                } catch (Exception e) {
                    // Any exception while saving the account or building the dialog counts as a
                    // failed registration.
                    isRegisterOk = false;
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed member/info request also counts as a failed registration, even though
                // signup already returned a token.
                isRegisterOk = false;
                ProgressDialogUtil.dismiss();
                Utils.syse("register err: " + msg);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Runs the same two mobile checks as registerInfo but skips the agreement check; the first
        // SMS request carries no image code.
        mobile = mMobileEt.getText().toString().trim();
        new Random();
        if (mobile.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getApplicationContext(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // A null imgCode means sendSMS leaves the img_code key out.
            sendSMS("magic/sendsms", mobile, null);
        }
    }

    /**
     * 发送短信
     * @param api  短信发送
     * @param mobile 手机号
     * @param imgCode 图片验证码
     */
    private void sendSMS(String api, String mobile, String imgCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            if (imgCode != null) {
                obj.put("img_code", imgCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The response's code field is stored on the activity.
                    code = response.data.code;
                    /*sms_code:1 要验证码 0:不需要 */
                    if (TextUtils.equals(response.data.sms_code, "1")) {
                        showCodeImg();
                    } else if (TextUtils.equals("0", response.error)) {
                        //短信OK，开始计时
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
                // Failures are only logged through Utils.syse, so no countdown starts and no
                // message is shown.
                Utils.syse(msg);

            }
        });
    }

}
