/*
 * Changes the account password. On confirm it reads the old and new values, checks that neither is
 * empty, and posts them as JSON to "member/passwd2". On success it clears stored auth, shows a
 * success toast, sets Global.Tag to "isLogin", opens LoginActivity and closes itself.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class PassWordActivity extends BaseActivity {

    @BindView(R.id.change_old_passwd_et)
    EditText mOldPasswdEt;
    @BindView(R.id.change_clear_old_iv)
    ImageView mClearOldIv;
    @BindView(R.id.change_new_passwd_et)
    EditText mNewPasswdEt;
    @BindView(R.id.change_clear_new_iv)
    ImageView mClearNewIv;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_sure_tv)
    TextView mSureTv;
    /**
     * Captured in onClick and read later by requestPassWord, so they must be set before the
     * request is sent.
     */
    String oldPass;
    String newPass;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_change_old_password;
    }

    @Override
    protected View putHeadView() {
        // The header is whatever view directly wraps the back icon in the layout.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitleTv.setText(R.string.修改密码);
    }

    @OnClick({R.id.change_clear_old_iv, R.id.change_clear_new_iv, R.id.change_sure_tv, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_clear_old_iv:
                mOldPasswdEt.setText("");
                break;
            case R.id.change_clear_new_iv:
                mNewPasswdEt.setText("");
                break;
            case R.id.change_sure_tv:
                oldPass = mOldPasswdEt.getText().toString();
                newPass = mNewPasswdEt.getText().toString();
                // The old value is checked first, so only one toast appears when both are empty.
                // No request is sent unless both pass Utils.isEmpty.
                if (Utils.isEmpty(oldPass)) {
                    Toast.makeText(this, R.string.旧密码为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(newPass)) {
                    Toast.makeText(this, R.string.新密码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestPassWord("member/passwd2");
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void requestPassWord(String url) {

        // The keys passwd and new_passwd carry the values exactly as read from the inputs.
        JSONObject obj = new JSONObject();
        try {
            obj.put("passwd", oldPass);
            obj.put("new_passwd", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Auth is cleared before LoginActivity starts, so the user signs in again with
                    // the new password.
                    Api.cleareAuth();
                    ToastUtil.show(PassWordActivity.this, getString(R.string.修改密码成功));
                    // Sets the shared Global.Tag to "isLogin" before opening the login screen.
                    Global.Tag = "isLogin";
                    Intent i = new Intent(PassWordActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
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
