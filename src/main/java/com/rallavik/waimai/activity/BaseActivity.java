package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.rallavik.waimai.dialog.HcmMsgDialog;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.ToastUtil;

/**
 * Base of the app's screens. onCreate sets the layout from putLayoutId, binds the @BindView fields
 * when isUseButterKnife is true, pads the head view below the status bar, and only then calls
 * initViewOrData, so subclasses find their views bound there.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so other screens can close this one by its simple class name.
        ActivityCollector.addActivity(this);
        // Must come before any getCurrentPage call made in initViewOrData.
        SwipeBackHelper.onCreate(this);
        setContentView(putLayoutId());
        if (isUseButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        // putHeadView usually returns the back icon's parent, so it is read after binding.
        View headView = putHeadView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (headView != null) {
            immersionBar.titleBar(headView);
        }
        immersionBar.init();
        initViewOrData(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        SwipeBackHelper.onDestroy(this);
        ImmersionBar.with(this).destroy();
        // Unbinding nulls the bound fields, so late callbacks must check them for null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Runs once from onCreate, after the layout is set and the fields are bound.
     */
    protected abstract void initViewOrData(@Nullable Bundle savedInstanceState);

    protected abstract int putLayoutId();

    /**
     * The title bar to keep clear of the status bar, or null for none.
     */
    protected abstract View putHeadView();

    protected abstract boolean isUseButterKnife();

    /**
     * Logged in means Api holds a non-empty token.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(Api.getTOKEN());
    }

    /**
     * Opens the login screen. Tag "isLogin" makes the login screen close itself after a
     * successful login, and makes MineFragment refresh the user on its next resume.
     */
    public void doSomething4notLogin() {
        Global.Tag = "isLogin";
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * The server rejected the stored login: the auth is cleared and the user logs in again.
     */
    public void doSomething4loginTimeOut() {
        Api.cleareAuth();
        ToastUtil.show("登录已过期，请重新登录");
        doSomething4notLogin();
    }

    /**
     * Login asked for from a list's retry button.
     */
    public void logingUp() {
        doSomething4notLogin();
    }

    /**
     * Shows msg with a button that opens the member screen. extra is not used.
     */
    public void toOpenVip(String msg, Object extra) {
        final HcmMsgDialog[] dialog = new HcmMsgDialog[1];
        dialog[0] = new HcmMsgDialog(this, "温馨提示", msg, "去升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                // The same extras MineFragment hands Av_Vip.
                Intent it = new Intent(BaseActivity.this, Av_Vip.class);
                Data user = AccountInfo.getInstance().loadAccount();
                if (user != null) {
                    it.putExtra("ptitle", TextUtils.isEmpty(user.pname) ? "无" : user.pname);
                    it.putExtra("isVip", user.isvip);
                }
                startActivity(it);
            }
        });
        dialog[0].show();
    }

    /**
     * Closes the given screen; callbacks pass their outer activity.
     */
    public void finishSelf(Activity activity) {
        activity.finish();
    }
}
