/*
 * Settings screen that shows the app version, shows the logout entry only when a token is stored,
 * and handles taps on back, feedback, update check, about and logout. The overrides give
 * BaseActivity the layout, the header view and the ButterKnife choice, and initViewOrData then
 * fills the views through the bound fields. Login state comes from Api's token, and Global.Tag
 * records why another screen was opened or why this one closed.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.set_feedback)
    TextView mFeedbackTv;
    @BindView(R.id.set_push_msg)
    ToggleButton mPushMsgTb;
    @BindView(R.id.set_updata_ll)
    LinearLayout mUpdataLl;
    @BindView(R.id.set_about_us)
    TextView mAboutUsTv;
    @BindView(R.id.set_exit_login)
    TextView mExitLoginTv;
    private String mInfo;
    private String mVersion;
    private String mDownUrl;
    @BindView(R.id.versionTv)
    TextView mVersionTv;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected View putHeadView() {
        // The header is the back icon's parent, so this only works once mBackIv has been bound.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.设置);
        mRightTv.setVisibility(View.GONE);
        mVersionTv.setText("当前版本V"+Utils.getVersionName(this));
        // An empty token means no login, so the logout entry is hidden; this check runs only while
        // the view is being set up.
        if (Utils.isEmpty(Api.getTOKEN())){
            mExitLoginTv.setVisibility(View.GONE);
        }else {
            mExitLoginTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_back, R.id.set_feedback, R.id.set_updata_ll, R.id.set_about_us,R.id.set_exit_login})
    public void onClick(View v) {
        // A single Intent serves every branch; only the branches that open a screen give it a
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_feedback:
                // Feedback requires a login: with no token, Global.Tag is set to "back" and
                // LoginActivity opens in place of FeedBackActivity.
                if (Utils.isEmpty(Api.getTOKEN())){
                    Global.Tag = "back";
                    intent.setClass(this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(this, FeedBackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.set_about_us:
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.set_exit_login:
                // exitLogin clears the stored auth and sets Global.Tag before this screen closes.
                exitLogin();
                finish();
                break;
            case R.id.set_updata_ll:
                // Asks Bugly Beta to check for a newer build; no result is handled here.
                Beta.checkUpgrade();
                break;
            default:
                break;
        }
    }
    private void exitLogin() {
        Api.cleareAuth();
        Global.Tag = "exitLogin";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
