/*
 * Lets the user set a first security password or change an existing one, then submits it to the
 * server. initView reads "status" and "money" from the Intent, chooses set or change mode and the
 * follow-up screen, and toggle shows or hides the old-password row and the forgot link to match. A
 * tap on the submit view runs check, which fills msg, and uploadPwd posts JSON only when check
 * passes. On a server err of "0" it updates the cached account, may open the withdrawal or
 * exchange screen, returns result code 7778 and closes.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.widget.BaseApplication;

import org.json.JSONObject;

public class Av_SetTakeOffPwd extends BaseActivity {
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.hcm_tmp5)
    TextView mTv_pwd;
    @BindView(R.id.hcm_tmp1)
    EditText mEdit_pwd2;
    @BindView(R.id.hcm_tmp2)
    EditText mEdit_pwd1;
    @BindView(R.id.hcm_tmp3)
    EditText mEdit_pwd3;
    /**
     * Written by check as a side output: empty on success, otherwise the text that onClick shows
     * in a toast.
     */
    private String msg;
    /**
     * True when setting a first password, where no old password is asked for, and false when
     * changing one.
     */
    private boolean isSet;//是否是设置还是修改
    private boolean toTakeOff;//提现
    private boolean toExchange;//提现到玮币
    /**
     * Amount taken from the launching Intent and passed on only to Av_PurseTakeOff after a
     * successful set.
     */
    private String money;

    private void toggle() {
        // Set mode hides the old-password container, hcm_tmp4 and the hcm_tmp6 link to the
        // forgot-password screen; change mode shows them again.
        if (isSet) {
            ((View) mEdit_pwd3.getParent()).setVisibility(View.GONE);
            findViewById(R.id.hcm_tmp4).setVisibility(View.GONE);
            mTv_pwd.setText("安全密码");
            findViewById(R.id.hcm_tmp6).setVisibility(View.GONE);
        } else {
            ((View) mEdit_pwd3.getParent()).setVisibility(View.VISIBLE);
            findViewById(R.id.hcm_tmp4).setVisibility(View.VISIBLE);
            mTv_pwd.setText("新密码");
            findViewById(R.id.hcm_tmp6).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_set_take_off_pwd;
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
        money = getIntent().getStringExtra("money");
        String status = getIntent().getStringExtra("status");//0:修改
        // Only "0" means change mode, and any other value, including a missing extra, means set
        // mode. Within set mode, "2" queues the withdrawal screen and "3" the exchange screen; for
        // example, status "3" gives isSet true and toExchange true.
        if (TextUtils.equals(status, "0")) {
            mTitleTv.setText("修改安全密码");
            isSet = false;
        } else {
            mTitleTv.setText("设置安全密码");
            isSet = true;
            if (TextUtils.equals(status, "2")) {
                toTakeOff = true;
            } else if (TextUtils.equals(status, "3")) {
                toExchange = true;
            }
        }
        toggle();
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp, R.id.hcm_tmp6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp:
                // check must run first because it leaves the toast text in msg.
                if (check()) {
                    uploadPwd();
                } else {
                    ToastUtil.show(this, msg);
                }

                break;
            case R.id.hcm_tmp6:
                // Starting the forgot-password screen closes this one, so back from there does not
                // return here.
                startActivity(new Intent(this,Av_ForgetTakeOffPwd.class));
                finish();
                break;
        }
    }

    private void uploadPwd() {
        JSONObject object = new JSONObject();
        try {
            // spasswd is taken from the box bound to hcm_tmp2 and re-spasswd from hcm_tmp1, both
            // trimmed just as check trims them.
            object.put("spasswd", mEdit_pwd1.getText().toString().trim());
            object.put("re-spasswd", mEdit_pwd2.getText().toString().trim());
            // Only change mode sends the old password, and "__method" asks the server to treat
            // this POST as a PATCH; set mode sends the two new values alone.
            if (!isSet){
                object.put("old-spasswd", mEdit_pwd3.getText().toString().trim());
                object.put("__method", "PATCH");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is tagged with the activity for OkGo's tag-based handling, and the progress
        // dialog shown in onStart is closed in onFinish.
        OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + "/migrate/user/" + Api.getUID() + "/spasswd")
                .tag(this)
                .upJson(object)
                .execute(new HcmCallBack<String>() {
                    @Override
                    protected boolean isString() {
                        return true;
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<String>, ? extends Request> request) {
                        super.onStart(request);
                        ProgressDialogUtil.showProgressDialog(Av_SetTakeOffPwd.this);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                        try {
                            String err = response.body().err;
                            // Any err other than "0" shows the server's msg and leaves the screen
                            // open for another try.
                            if (TextUtils.equals("0", err)) {
                                ToastUtil.show(BaseApplication.context, "设置安全密码成功");
                                Data tmpData = AccountInfo.getInstance().loadAccount();
                                // The cached spasswd is overwritten with "-1" and saved; the
                                // password text itself is not written to the account here.
                                tmpData.spasswd="-1";
                                AccountInfo.getInstance().saveAccount(tmpData);

                                if (toTakeOff){
                                    Intent it=new Intent(Av_SetTakeOffPwd.this,Av_PurseTakeOff.class);
                                    it.putExtra("money",money);
                                    startActivity(it);

                                }else if (toExchange){
                                    startActivity(new Intent(Av_SetTakeOffPwd.this,Av_CoinExChange.class));

                                }

                                // Result code 7778 is set on every success, whichever follow-up
                                // screen was started.
                                setResult(7778);
                                finish();
                            } else {
                                String msg = response.body().msg;
                                ToastUtil.show(BaseApplication.context, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private boolean check() {
        String pwdStr2=mEdit_pwd2.getText().toString().trim();
        String pwdStr1=mEdit_pwd1.getText().toString().trim();
        String pwdStr3=mEdit_pwd3.getText().toString().trim();
        boolean isOk=false;
        // Set mode skips the old-password rule, while change mode requires a non-empty old
        // password before the new values are examined.
        if (isSet||(!isSet&&!TextUtils.isEmpty(pwdStr3))){
            // Only the hcm_tmp1 value is length-checked and then compared with hcm_tmp2. For
            // example, "12345" fails as too short, "123456" against "123457" fails as a mismatch,
            // and "123456" twice passes.
            if (pwdStr2.length()!=6){
                isOk=false;
                msg="密码不足6位";
            } else if (!TextUtils.equals(pwdStr2,pwdStr1)){
                isOk=false;
                msg="两次密码不一致";
            } else {
                isOk=true;
                msg="";
            }
        } else {
            isOk=false;
            msg="原密码不能为空";
        }
        return isOk;
    }

}
