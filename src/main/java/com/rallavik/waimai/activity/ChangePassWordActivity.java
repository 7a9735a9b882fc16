/*
 * Screen offering two ways to change the password, each starting its own activity and closing this
 * one. isUseButterKnife returns true, so the annotated fields are filled by the view binder, and
 * initViewOrData then sets the title and hides the right-hand header text.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;

public class ChangePassWordActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_password_ll)
    LinearLayout mPasswordLl;
    @BindView(R.id.change_sms_ll)
    LinearLayout mSmsLl;
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected View putHeadView() {
        // The back icon's parent is handed back as the header view, so title_back must sit
        // directly inside the header layout.
        return ((View) mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
    private void initView() {
        mTitleTv.setText(R.string.修改密码);
        mRightTv.setVisibility(View.GONE);
    }
    @OnClick({R.id.title_back,R.id.change_password_ll,R.id.change_sms_ll})
    public void onClick(View v){
        Intent intent = new Intent();
        // Both option rows call finish right after startActivity, so this screen is gone when the
        // next one closes; the back icon just finishes it.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.change_password_ll:
                intent.setClass(this,PassWordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.change_sms_ll:
                intent.setClass(this,ForgetActivity.class);
                startActivity(intent);
                finish();
        }
    }
}
