/*
 * Runs the main screen: a bottom bar of tabs that switches four lazily created fragments inside
 * one container, plus the RongIM chat connection for a logged-in account. Tabs change from three
 * entry points: a bar click through onClick, an IndexTabToggleEvent delivered by EventBus to
 * TabToggle, and onNewIntent reading Global.Tag. All of them end in showFragment, which resets
 * every tab and hides every fragment before showing the chosen one. initData must run before any
 * switch, because it sets fragmentManager and picks up fragments restored after recreation.
 * Leaving needs two back presses within two seconds, after which the process is killed.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.taobao.sophix.SophixManager;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.HcmMsgDialog;
import com.rallavik.waimai.fragment.FmHome;
import com.rallavik.waimai.fragment.MineFragment;
import com.rallavik.waimai.fragment.OrderFragment;
import com.rallavik.waimai.listener.IndexTabToggleEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The overridden hooks return the activity_main layout, no header view and true for view binding.
 * initViewOrData is the setup entry point.
 */
public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.news_img)
    ImageView newsImg;
    @BindView(R.id.news_text)
    TextView newsText;
    @BindView(R.id.run_img)
    ImageView runImg;
    @BindView(R.id.run_text)
    TextView runText;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_text)
    TextView orderText;
    @BindView(R.id.found_img)
    ImageView foundImg;
    @BindView(R.id.found_text)
    TextView foundText;
    @BindView(R.id.mine_img)
    ImageView mineImg;
    @BindView(R.id.mine_text)
    TextView mineText;
    @BindView(R.id.home)
    LinearLayout home;
    @BindView(R.id.run)
    LinearLayout run;
    @BindView(R.id.order)
    LinearLayout order;
    @BindView(R.id.found)
    LinearLayout found;
    @BindView(R.id.mine)
    LinearLayout mine;
    FragmentManager fragmentManager;
    /**
     * Chat identity read from the saved account in initData. The connect callbacks use it later to
     * build the current user's UserInfo.
     */
    String rytoken, uuid, nickname, face;
    /**
     * Cached tab fragments. Null means the fragment has not been added yet; showFragment adds it
     * on first use and afterwards only shows or hides it.
     */
    FmHome homeFragment;
    FmNews newsFragment;
    MineFragment mineFragment;
    OrderFragment orderFragment;
    HcmMsgDialog msgDialog;
    private String mInfo;
    private String mVersion;
    private String mDownUrl;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);//禁止滑动关闭

        // Registers TabToggle by name for IndexTabToggleEvent, so that method must stay public
        // with this exact name. onDestroy unregisters it.
        EventBus.getDefault().register(this, "TabToggle", IndexTabToggleEvent.class);//切换页面

        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View putHeadView() {
        return null;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * Positions 0 to 3 select home, order, news and mine. showFragment ignores anything above 3.
     */
    public void TabToggle(IndexTabToggleEvent event) {//页面接收切换信息后切换页面
        showFragment(event.position);
    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the manager already holds the earlier fragments.
        // Reattaching them to the cached fields keeps showFragment from adding a second copy on
        // top of a restored one. getFragments may return null, hence the check.
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof FmHome) {
                    homeFragment = (FmHome) f;
                } else if (f instanceof OrderFragment) {
                    orderFragment = (OrderFragment) f;
                } else if (f instanceof FmNews) {
                    newsFragment = (FmNews) f;
                } else if (f instanceof MineFragment) {
                    mineFragment = (MineFragment) f;
                }
            }
        }
        // Chat setup happens only for a saved account with a non-empty API token. Without one, the
        // activity still opens the home tab.
        if (AccountInfo.getInstance().isExist()) {
            Api.setTOKEN(AccountInfo.getInstance().loadAccount().token);
            // Logs only whether the token is present, never its value.
            Utils.syso("index token : " + (Utils.isEmpty(Api.getTOKEN()) ? "empty" : "set"));

            if (!Utils.isEmpty(Api.getTOKEN())) {
                rytoken = AccountInfo.getInstance().loadAccount().rongcloud.token;
                uuid = AccountInfo.getInstance().loadAccount().rongcloud.uuid;
                nickname = AccountInfo.getInstance().loadAccount().nickname;
                face = AccountInfo.getInstance().loadAccount().face;
                // The receive listener is installed before connecting, so no incoming message is
                // missed once the link is up. With an empty chat token, neither step happens.
                if (!Utils.isEmpty(rytoken)) {
                    RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());//接收消息监听
                    connect(rytoken);//融云链接
                } else {
                    Utils.syso("RongIM未启动");
                }
            }
        }

        // Home is always the first tab shown, even after restoring, so a restored non-home
        // fragment is hidden again.
        showFragment(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Global.Tag picks the tab when the activity is relaunched. Login or logout goes to mine
        // (3), the takeaway tag goes to order (1), exchange and found keep the current tab, and
        // any other value returns to home (0).
        if (Global.Tag.equals("isLogin") || Global.Tag.equals("exitLogin")) {
            showFragment(3);
        } else if (Global.Tag.equals("isWaiMai")) {
            showFragment(1);
        } else if (Global.Tag.equals("Exchange") || Global.Tag.equals("isFound")) {
            // 保持当前页面
        } else {
            showFragment(0);
        }

    }

    /**
     * A position above 3 does nothing. A negative one reaches default and commits an empty
     * transaction. For example, the first call with 1 hides whatever exists, adds a new
     * OrderFragment to fragment_content and marks the order tab as selected; a later call with 1
     * only shows the existing fragment.
     */
    public void showFragment(int position) {
        if (position <= 3) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (position) {
                case 0://首页
                    // resetView must come first in each case. It hides every existing fragment,
                    // including the one about to be shown, and the later show in the same
                    // transaction makes that one visible again.
                    resetView(transaction);
                    if (homeFragment == null) {
                        homeFragment = new FmHome();
                        transaction.add(R.id.fragment_content, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    homeText.setTextColor(getResources().getColor(R.color.hcm_blank1));
                    homeImg.setImageResource(R.mipmap.home_selected);
                    break;
                case 1://订单
                    resetView(transaction);
                    if (orderFragment == null) {
                        orderFragment = new OrderFragment();//订单
                        transaction.add(R.id.fragment_content, orderFragment);
                    } else {
                        transaction.show(orderFragment);
                    }
                    orderText.setTextColor(getResources().getColor(R.color.hcm_blank1));
                    orderImg.setImageResource(R.mipmap.order_selected);
                    break;
                case 2:
                    resetView(transaction);
                    if (newsFragment == null) {
                        newsFragment = new FmNews();
                        transaction.add(R.id.fragment_content, newsFragment);
                    } else {
                        transaction.show(newsFragment);
                    }
                    newsText.setTextColor(getResources().getColor(R.color.hcm_blank1));
                    newsImg.setImageResource(R.mipmap.hcm_news_select);
                    break;
                case 3://我的
                    resetView(transaction);
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.fragment_content, mineFragment);
                    } else {
                        transaction.show(mineFragment);
                    }
                    mineText.setTextColor(getResources().getColor(R.color.hcm_blank1));
                    mineImg.setImageResource(R.mipmap.mine_selected);
                    break;
                default:
                    break;
            }
            // A switch can arrive from onNewIntent or an event after the activity state has been
            // saved, where a plain commit would throw. This variant accepts that the change may be
            // lost.
            transaction.commitAllowingStateLoss();//允许状态丢失的提交
        }
    }

    /**
     * Returns all six tab labels and icons to their unselected look, including run and found,
     * which have no fragment. It also queues a hide for every fragment created so far.
     */
    private void resetView(FragmentTransaction transaction) {
        homeText.setTextColor(getResources().getColor(R.color.tabTextColor));
        homeImg.setImageResource(R.mipmap.home_nomal);
        runText.setTextColor(getResources().getColor(R.color.tabTextColor));
        runImg.setImageResource(R.mipmap.run_nomal);
        orderText.setTextColor(getResources().getColor(R.color.tabTextColor));
        orderImg.setImageResource(R.mipmap.order_nomal);
        foundText.setTextColor(getResources().getColor(R.color.tabTextColor));
        foundImg.setImageResource(R.mipmap.found_nomal);
        mineText.setTextColor(getResources().getColor(R.color.tabTextColor));
        mineImg.setImageResource(R.mipmap.mine_nomal);
        newsText.setTextColor(getResources().getColor(R.color.tabTextColor));
        newsImg.setImageResource(R.mipmap.hcm_news_nomal);
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
    }

    @Override
    @OnClick({R.id.home, R.id.run, R.id.order, R.id.found, R.id.mine, R.id.news})
    public void onClick(View view) {
        // Taps on run or found match no case and leave the screen unchanged.
        switch (view.getId()) {
            case R.id.home://首页
                showFragment(0);
                break;
            case R.id.order:
                showFragment(1);
                break;
            case R.id.news:
                showFragment(2);
                break;
            case R.id.mine://我的
                showFragment(3);
                break;
        }
    }

    /**
     * Starts the chat connection with the account's chat token. A successful connect and the
     * invalid-token callback both set the current user from uuid, nickname and an avatar URL built
     * by appending face to Api.BASE_FILE_URL. Both also mark that info to be attached to outgoing
     * messages. Errors are ignored.
     */
    public void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            SharedPreferences userInfos = getSharedPreferences("userInfo", 0);

            //token过期或非法（连接成功前调用认证）
            @Override
            public void onTokenIncorrect() {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(uuid, nickname, Uri.parse(Api.BASE_FILE_URL + face)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            /**
             * 连接成功.
             */
            @Override
            public void onSuccess(String userid) {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(uuid, nickname, Uri.parse(Api.BASE_FILE_URL + face)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            /**
             * 连接错误.
             * @param errorCode 错误码.
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations hold this activity, so removing them here lets it be released.
        EventBus.getDefault().unregister(this);
        RongIM.setOnReceiveMessageListener(null);
    }

    /**
     * Starts at 0, so the first back press always comes more than 2000 ms later and only shows the
     * hint.
     */
    private long mExitTime;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and stores t. A second press at t+1500 exits,
        // while one at t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            exit();
        }
    }

    //退出程序
    private void exit() {
        // Uses the normal back handling to finish the activity, then kills the process through
        // Sophix after 500 ms, which leaves a short delay for the finish to proceed.
        MainActivity.super.onBackPressed();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SophixManager.getInstance().killProcessSafely();
            }
        }, 500);
    }

    /**
     * Turns every incoming chat message into an app-wide broadcast on a fixed action, with the
     * extra message set to yes. Receivers learn only that something arrived, not its content.
     * Returning true reports the message as handled.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        /**
         * 收到消息的处理：发送消息到达广播。
         *
         * @param message 收到的消息实体。
         * @param left    剩余未拉取消息数目。
         * @return 始终返回 true。
         */
        @Override
        public boolean onReceived(Message message, int left) {
            Intent intent = new Intent("com.example.jinghu.MESSAGE_RECEIVED_ACTION");
            intent.putExtra("message", "yes");
            sendBroadcast(intent);
            return true;
        }
    }
}
