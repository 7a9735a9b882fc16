/*
 * Login screen that holds a ViewPager of login modes, switched by two tab labels, under a title
 * bar whose back and register items go through onClick. Setup clears stored auth and subscribes
 * LoginOrLogout to LoginEvent on the default EventBus. onDestroy removes that subscription. A
 * login event posts a tab toggle with index 0 and closes the screen. The back button reads the
 * shared Global.Tag: "Order" opens MainActivity, and any other value is cleared to an empty string
 * before the screen closes.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.LoginChoiceAdapter;
import com.rallavik.waimai.listener.IndexTabToggleEvent;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.widget.NoSlideViewPager;

import de.greenrobot.event.EventBus;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to the adapter and used as the first page shown. The tab listeners treat 0 as account
     * login and 1 as mobile login.
     */
    private int NUM = 0;  //ViewPager显示界面

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.login_viewpager)
    NoSlideViewPager mViewPager;
    @BindView(R.id.login_account)
    TextView mAccountTv;
    @BindView(R.id.login_mobile)
    TextView mMobileTv;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        Api.cleareAuth();
        // The bus delivers LoginEvent to the method named LoginOrLogout. The subscription lasts
        // until onDestroy.
        EventBus.getDefault().register(this, "LoginOrLogout", LoginEvent.class);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View putHeadView() {
        // The header is the parent layout that holds the back icon.
        return ((View) mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }


    /**
     * 接收登陆监听事件
     *
     * @param event
     */
    public void LoginOrLogout(LoginEvent event) {
        System.out.println("oreo loginActvity event:" + event.isLogin);
        // Only a login (isLogin true) acts. A logout event is printed and then ignored.
        if (event.isLogin) {
            EventBus.getDefault().post(new IndexTabToggleEvent(0));
            finish();

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleTv.setText(R.string.登录);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.注册);
        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(), NUM));
        mViewPager.setCurrentItem(NUM);
        // Each listener's index is both the page it selects and the label it highlights.
        mAccountTv.setOnClickListener(new OnTitleClickListener(0));
        mMobileTv.setOnClickListener(new OnTitleClickListener(1));
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:  //退出操作
                // When the tag is "Order" it is left unchanged and MainActivity is started before
                // this screen closes.
                if (Global.Tag.equals("Order")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Global.Tag = "";
                    finish();
                }
                break;
            // RegisterActivity is started without finishing this screen, so going back from it
            // returns here.
            case R.id.title_text_tip:  //注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }


    /** 后退键事件
     * 从订单进入时返回MainActivity，否则清空标记后关闭 */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same tag check as the title back button.
        super.onBackPressed();
        if (Global.Tag.equals("Order")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            Global.Tag="";
            finish();
        }
    }


    //注销事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus could still deliver LoginEvent to this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 标题栏点击监听器
     */
    public class OnTitleClickListener implements View.OnClickListener {
        /**
         * Page index this label selects when clicked.
         */
        private int index = 0;  //viewpager的当前正在显示的界面坐标

        /**
         * 构造方法
         *
         * @param i
         */
        public OnTitleClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            //设置viewpager的当前正在显示的界面
            mViewPager.setCurrentItem(index);
            // Index 0 makes the account label white with the title color and greys the mobile
            // label. Any other index does the reverse, so only 0 and 1 give distinct results.
            if (index == 0) {  //正在显示账户登录界面
                mAccountTv.setBackgroundResource(R.color.white);  //设置按钮颜色
                mMobileTv.setBackgroundResource(R.color.backgroundGray);
                mAccountTv.setTextColor(getResources().getColor(R.color.title_color));
                mMobileTv.setTextColor(getResources().getColor(R.color.gray));
            } else {  //正在显示手机快捷登录界面
                mAccountTv.setBackgroundResource(R.color.backgroundGray);
                mMobileTv.setBackgroundResource(R.color.white);
                mAccountTv.setTextColor(getResources().getColor(R.color.gray));
                mMobileTv.setTextColor(getResources().getColor(R.color.title_color));
            }
        }
    }
}
