/*
 * Shows one shop's page. The header holds shop details that fade out as the app bar collapses, and
 * below it are tabbed pages from `ShopPagerAdapter`, a cart bar, a notice popup and buttons for
 * contact, search, share, collect and checkout. `onCreate` binds the views, then `initData` reads
 * the `shop_id`, `outOfRange` and `from` extras, sends the `shop/detail` request and wires
 * listeners. The response fills the header and popup, stores `response.data` in `Global.shopData`,
 * and only then installs the pager adapter. Cart totals live in `Global`, and EventBus events
 * delivered to `ShopCar`, `ShopCount` and `TotalPrice` push them onto this screen's cart bar.
 */
package com.rallavik.waimai.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.PopGoodsItemAdapter;
import com.rallavik.waimai.adapter.ShopPagerAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.ShopCarEvent;
import com.rallavik.waimai.listener.ShopCountEvent;
import com.rallavik.waimai.listener.ShowCarEvent;
import com.rallavik.waimai.listener.TotalPriceEvent;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so these references outlive this instance. `initData` sets them to this activity's
     * views, and `onDestroy` clears them only if they still point at this instance's root.
     */
    public static LinearLayout mTransparentLl;
    public static CoordinatorLayout root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.table_layout)
    TabLayout tableLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.shop_logo)
    RoundImageView shopLogo;
    @BindView(R.id.shop_status)
    TextView shopStatus;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_star)
    com.rallavik.waimai.widget.RatingBar shopStar;
    @BindView(R.id.month_sell_count)
    TextView monthSellCount;
    @BindView(R.id.min_money)
    TextView minMoney;
    @BindView(R.id.pei_money)
    TextView peiMoney;
    @BindView(R.id.pei_time)
    TextView peiTime;
    @BindView(R.id.layout)
    LinearLayout shopInfoLayout;
    @BindView(R.id.title)
    TextView titleShopName;
    @BindView(R.id.shop_set_ll)
    LinearLayout mSetLl;
    @BindView(R.id.pei_time_line)
    View peiTimeLine;
    @BindView(R.id.shop_background)
    ImageView shopBackground;
    @BindView(R.id.shop_announcement)
    TextView shopAnnouncement;
    @BindView(R.id.announcement_layout)
    LinearLayout announcementLayout;
    @BindView(R.id.shop_contact)
    ImageView mContactIv;
    @BindView(R.id.shop_search)
    ImageView mSearchIv;
    @BindView(R.id.shop_share)
    ImageView mShareIv;
    @BindView(R.id.shop_collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.shop_car_iv)
    public ImageView mShopCarIv;
    @BindView(R.id.shop_count)
    TextView mShopCountTv;
    @BindView(R.id.total_price)
    TextView mTotalPriceTv;
    @BindView(R.id.shop_car_layout)
    View mShopCarLl;
    @BindView(R.id.choose_ok)
    AppCompatButton mCommitBtn;
    @BindView(R.id.progress_wheel)
    View progress;
    ShopPagerAdapter pagerAdapter;
    /**
     * Starts as "" but is replaced by the `shop_id` extra in `initData`. If the extra is absent it
     * becomes null.
     */
    String shopId = "";
    /**
     * The value "online" hides the delivery time, shop status, search button and first-order row,
     * and swaps the cart icon.
     */
    public String from;
    /**
     * The value "1" shows the out-of-range tip and hides the minimum-amount row.
     */
    public String outOfRange;
    View noticeView;
    TextView popShopName;
    TextView popShopNotice;
    RatingBar popShopStar;
    TextView popShopStatus;
    ImageView noticePopBg;
    ImageView noticeClose;
    TextView first_distance;
    TextView manjian;
    TextView my_manmian;
    TextView quan;
    ObjectAnimator noticeAnim;

    /**
     * Holds `yy_status` from the last detail response. The value "0" makes the checkout button
     * open the closed-shop dialog instead of ordering. Because it is static, it keeps the value
     * from whichever shop screen loaded last.
     */
    public static String shop_status;
    /**
     * Stays 0 until the detail response arrives, and collect clicks are ignored while it is 0.
     * After that, 1 means not collected (a click adds) and 2 means collected (a click cancels).
     */
    int is_collect;
    /**
     * The pager page selected last. `onPageSelected` compares it with the new page to decide
     * whether the cart bar animates.
     */
    int position;

    public static UserInfo userinfo;
    String widian_link;
    String pintuan_link;
    /**
     * 1 while the notice popup is hidden and 2 while it is shown. The back handlers use it to
     * choose between closing the popup and finishing.
     */
    int isNoticeShow = 1;
    PopupWindow selectedGoodsPop;
    TextView clearGoods;
    ListView goodsListView;
    LinearLayout popRootView;
    View popView;
    PopupWindow noticePop;
    PopGoodsItemAdapter popAdapter;
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jinghu.MESSAGE_RECEIVED_ACTION";

    Items shopDetail;
    private MessageReceiver mMessageReceiver;

    /**
     * Public and reassigned in `initData` to match the `from` mode, so it always names the cart
     * icon currently shown.
     */
    public int imgPath4shopCarIv = R.mipmap.shop_car;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here. The layout must be set before `ButterKnife.bind` can find the
        // views, and `initData` uses the bound fields.
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        SwipeBackHelper.onCreate(this);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        // These static fields are overwritten by each new ShopActivity. `onDestroy` therefore
        // checks identity before clearing them.
        mTransparentLl = (LinearLayout) findViewById(R.id.shop_transparent);
        root = (CoordinatorLayout) findViewById(R.id.root);
        shopId = getIntent().getStringExtra("shop_id");
        outOfRange = getIntent().getStringExtra("outOfRange");
        from = getIntent().getStringExtra("from");
        if (TextUtils.equals(from, "online")) {
            peiTime.setVisibility(View.GONE);
            peiTimeLine.setVisibility(View.GONE);
            imgPath4shopCarIv = R.mipmap.shop_car4online;

            shopStatus.setVisibility(View.GONE);
            mSearchIv.setVisibility(View.GONE);

        } else {
            imgPath4shopCarIv = R.mipmap.shop_car;
            mSearchIv.setVisibility(View.VISIBLE);
        }
        mShopCarIv.setImageResource(imgPath4shopCarIv);

        // A parent row is hidden rather than the text view itself, so the label next to the
        // minimum amount disappears with it.
        if (TextUtils.equals("1", outOfRange)) {
            findViewById(R.id.hcm_tip_outofrange).setVisibility(View.VISIBLE);
            ((View) minMoney.getParent()).setVisibility(View.GONE);
        } else {
            findViewById(R.id.hcm_tip_outofrange).setVisibility(View.GONE);
            ((View) minMoney.getParent()).setVisibility(View.VISIBLE);
        }

        // The response handler also writes to the notice popup views created below in this method,
        // so they must exist by the time it runs.
        requestShopDetail();

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Works as follows. `titleAlpha` is the collapsed fraction, |offset| / (app bar
                // height − toolbar height). The header gets 0.7 minus that fraction, clamped at 0.
                // For example, with an app bar of 600 px, a toolbar of 100 px and an offset of
                // −250, `titleAlpha` is 0.5, the header alpha is 0.2, and the title shows at 0.5
                // because |offset| > 100. At −400, `titleAlpha` is 0.8 and the header alpha clamps
                // to 0, so the title is forced fully opaque.
                if (verticalOffset != 0) {
                    float titleAlpha = (float) Math.abs(verticalOffset) / (appBarLayout.getHeight() - toolbar.getHeight());
                    float alpha = 0.7f - titleAlpha;
                    if(alpha<0) alpha=0;
                    shopInfoLayout.setAlpha(alpha);
                    if (Math.abs(verticalOffset) > 100) {
                        titleShopName.setVisibility(View.VISIBLE);
                        if (alpha < 0.0001) {
                            titleShopName.setAlpha(1);
                        } else {
                            titleShopName.setAlpha(titleAlpha);
                        }
                    } else {
                        titleShopName.setVisibility(View.GONE);
                    }
                } else {
                    // Fully expanded: the header is restored to opaque and the title is made
                    // transparent, but its visibility is left as it was.
                    shopInfoLayout.setAlpha(1);
                    titleShopName.setAlpha(0);
                }
            }
        });
        toolbar.setTitle("");
        noticeView = LayoutInflater.from(this).inflate(R.layout.popup_shop_notice, null);
        // A full-screen popup. `announcementLayout` clicks show it, and `noticePopDismiss` hides
        // it.
        noticePop = new PopupWindow(noticeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popShopName = (TextView) noticeView.findViewById(R.id.shop_name);
        popShopStar = (RatingBar) noticeView.findViewById(R.id.shop_star);
        noticePopBg = (ImageView) noticeView.findViewById(R.id.notice_bg);
        popShopStatus = (TextView) noticeView.findViewById(R.id.shop_status);
        popShopNotice = (TextView) noticeView.findViewById(R.id.notice);
        noticeClose = (ImageView) noticeView.findViewById(R.id.notice_close);
        my_manmian = (TextView) noticeView.findViewById(R.id.my_manmian);
        first_distance = (TextView) noticeView.findViewById(R.id.first_distance);
        // In online mode the first-order row and the status text in the popup are hidden up front.
        // The detail response also keeps the first-order row hidden in this mode.
        if (TextUtils.equals("online", from)) {
            first_distance.setVisibility(View.GONE);
            popShopStatus.setVisibility(View.GONE);
        }
        manjian = (TextView) noticeView.findViewById(R.id.manjian);
        quan = (TextView) noticeView.findViewById(R.id.quan);
        noticeClose.setOnClickListener(this);

        popView = LayoutInflater.from(this).inflate(R.layout.pop_selected_goods, null);
        popAdapter = new PopGoodsItemAdapter(this);
        clearGoods = (TextView) popView.findViewById(R.id.clear_goods);
        goodsListView = (ListView) popView.findViewById(R.id.selected_goods_list);
        goodsListView.setAdapter(popAdapter);
        popRootView = (LinearLayout) popView.findViewById(R.id.root);
        // The popup is full-screen, so the touch listener below dismisses it on any touch of its
        // view.
        selectedGoodsPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Swipe-back is turned off for this screen, presumably so horizontal swipes reach the
        // pager.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tableLayout.setupWithViewPager(viewPager);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the touch still reaches the popup's child views after the
                // dismiss is requested.
                popDismiss();
                return false;
            }
        });


        // Both animators move the cart bar 200 px along Y over 300 ms. `showAnim` slides it up
        // into place and `hideAnim` slides it down out of view.
        final ObjectAnimator showAnim = ObjectAnimator.ofFloat(mShopCarLl, "translationY", 200f, 0f);
        showAnim.setDuration(300);
        final ObjectAnimator hideAnim = ObjectAnimator.ofFloat(mShopCarLl, "translationY", 0f, 200f);
        hideAnim.setDuration(300);
        mContactIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mCollectIv.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mShopCarLl.setOnClickListener(this);


        announcementLayout.setOnClickListener(this);
        // 添加Page切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                Log.e("333333333333", "position=" + i);
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 always slides the cart bar in. A move from 1 to 2 or from 2 to 1 does
                // nothing because the bar is already hidden. Any other change hides it: for
                // example 0 to 1 hides, 1 to 2 does nothing, and 2 to 0 shows.
                if (i == 0) {
                    showAnim.start();
                } else if ((i == 2 && position != 0) || (i == 1 && position == 2)) {
                    // the cart bar is already hidden for these page changes
                } else {
                    hideAnim.start();
                }
                // Must be updated after the comparison above, because that test reads the previous
                // page.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e("333333333333", "state=" + i);
            }
        });
        // Registered here and unregistered in `onDestroy`, so each creation is paired with one
        // removal.
        registerMessageReceiver();

        /*注册购物车需要的广播*/
        EventBus.getDefault().register(this, "ShopCar", ShopCarEvent.class);
        EventBus.getDefault().register(this, "ShopCount", ShopCountEvent.class);
        EventBus.getDefault().register(this, "TotalPrice", TotalPriceEvent.class);
    }


    public void ShopCar (ShopCarEvent event) {
            Log.e("+++++++++++++","ShopCarEvent");
            // Expects `Global.shopData` to have been set by the detail response. While the cart
            // total is below the shop's `min_amount`, the button is gray, disabled and shows the
            // shortfall formatted with "#.##". For example, with a minimum of 20 and a total of
            // 12.5, the shortfall is 7.5.
            if(Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                float tip = (Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice);
                mCommitBtn.setBackgroundResource(R.color.gray);
                mCommitBtn.setText(getString(R.string.还差) + Utils.setFormat("#.##", tip + "") + getString(R.string.元));
                mCommitBtn.setEnabled(false);
            }
            else {
                mCommitBtn.setBackgroundResource(R.drawable.home_title_bg);
                mCommitBtn.setText(getString(R.string.选好了));
                mCommitBtn.setEnabled(true);
            }
    }

    public void ShopCount (ShopCountEvent event) {
        // The event decides visibility, while the number itself always comes from
        // `Global.shop_number`.
        if (event.isShow()) {
            mShopCountTv.setVisibility(View.VISIBLE);
            if (Global.shop_number == 0) {
                mShopCountTv.setText("0");
            } else {
                mShopCountTv.setText(Global.shop_number + "");
            }
        } else {
            mShopCountTv.setVisibility(View.GONE);
        }

    }

    public void TotalPrice (TotalPriceEvent event){
        // The event supplies the price text, and the currency prefix is added here.
        mTotalPriceTv.setText(getString(R.string.钱) + event.getText());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Clears the order notes kept in `Global`, so they do not carry over to the next shop
        // visit.
        Global.note = "";
        Global.note4edit = "";
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mMessageReceiver);
        // Another ShopActivity created later may have replaced the static views. They are cleared
        // only when they still belong to this instance, so that newer screen keeps them.
        if (root == findViewById(R.id.root)) {
            mTransparentLl = null;
            root = null;
        }
    }

    /**
     * Checks `isShowing` first, so calling it when the popup is closed or was never shown does
     * nothing.
     */
    private void popDismiss() {
        if (selectedGoodsPop != null && selectedGoodsPop.isShowing()) {
            selectedGoodsPop.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes the activity, and the item is still passed to
            // `super`.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        if (menu != null) {
            // Checks the exact class, so subclasses of `MenuBuilder` are skipped. It then
            // reflectively calls the non-public `setOptionalIconsVisible(true)` so overflow menu
            // items show their icons. Any reflection failure is ignored and the menu shows without
            // icons.
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by all branches, and each branch that starts an activity sets its
        // own target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.shop_share:
                // Compares references: sharing only proceeds when `Global.shopData` still holds
                // the detail object this screen loaded, not data from another shop screen.
                if (Global.shopData == null || Global.shopData.detail != shopDetail) {
                    break;
                }
                Global.share = Global.shopData.share;
                intent.setClass(this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.announcement_layout:
                // Setting this to 2 first makes the back key close the popup instead of the
                // activity. The slide-in animator is built once, using the window height at the
                // first show.
                isNoticeShow = 2;
                noticePop.showAtLocation(noticeView, 0, 0, 0);
                if (noticeAnim == null) {
                    noticeAnim = ObjectAnimator.ofFloat(noticeView, "translationY", getWindow().getDecorView().getHeight(), 0);
                }
                noticeAnim.setDuration(200);
                noticeAnim.start();
                break;
            case R.id.shop_contact:
                // With no token the user is sent to login with `Global.Tag` set to "isLogin". With
                // a token, nothing happens until the shop detail has loaded.
                if (Utils.isEmpty(Api.getTOKEN())) {
                    Global.Tag = "isLogin";
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (shopDetail == null) {
                        break;
                    }
                    if (RongIM.getInstance() != null) {
                       // The chat peer id is "B" followed by the shop id, and the chat title is
                       // the shop's name. Opening the chat also resets the contact icon that
                       // `MessageReceiver` may have switched.
                       RongIM.getInstance().startPrivateChat(this,"B"+shopId , shopDetail.title);
                        mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                        RongIM.getInstance().setCurrentUserInfo(userinfo);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                    } else {
                        Toast.makeText(this,"RongIM未启动",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.shop_search:
                intent.setClass(this, ShopSearchActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("from", from);
                startActivity(intent);
                break;
            case R.id.shop_pin:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", pintuan_link);
                startActivity(intent);
                break;
            case R.id.shop_dian:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", widian_link);
                startActivity(intent);
                break;
            case R.id.shop_collect_iv:
                // While `is_collect` is still 0, before the detail has loaded, a click sends
                // nothing.
                if (is_collect == 1) {
                    requestCollect("member/collect/add");
                } else if (is_collect == 2) {
                    requestCollect("member/collect/cancel");
                }
                break;
            case R.id.shop_car_layout:
                EventBus.getDefault().post(new ShowCarEvent());
                break;
            case R.id.choose_ok:
                // A shop status of "0" shows the closed-shop dialog. Otherwise the user must be
                // logged in and have at least one item in the cart before the order screen opens
                // with the shop id, the total as a string and the `from` mode.
                if (TextUtils.equals(shop_status, "0")) {
                    finishSelf();
                } else {
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {//登陆
                        if (Global.shop_number < 1) {
                            ToastUtil.show(this, "您还没选购任何商品呢~");
                            return;
                        }
                        intent.setClass(this, SubmitOrderActivity.class);
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", Global.shop_totalprice + "");
                        intent.putExtra("isbuy", true);
                        intent.putExtra("from", from);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.notice_close:
                noticePopDismiss();
                break;
            default:
                break;
        }
    }

    public void finishSelf() {
        // The positive button closes the dialog and finishes this screen. The negative button only
        // closes the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("该商家已经打烊，\n去看看其他商家吧？");
        confirmDialog.setCaption(ResUtil.getString(R.string.温馨提示));
        confirmDialog.setNegativeButton(getString(R.string.取消), null);
        confirmDialog.setPositiveButton("其他商家", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    confirmDialog.dismiss();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here and consumed by returning true.
        // Repeated back events and all other keys go to `super`.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isNoticeShow == 1) {
                finish();
            } else {
                noticePopDismiss();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNoticeShow == 1) {
            finish();
        } else {
            noticePopDismiss();
       }
    }

    /**
     * Resets `isNoticeShow` to 1 even when the popup was not showing, so the next back press
     * finishes the activity.
     */
    private void noticePopDismiss() {
        if (noticePop != null && noticePop.isShowing()) {
            noticePop.dismiss();
        }
        isNoticeShow = 1;
    }


    private void requestShopDetail() {
        String api = "shop/detail";//商家详情
        // The request body carries the shop id and the stored location as strings, for example
        // {"shop_id":"12","lat":"30.1","lng":"120.2"}.
        JsonObject o = new JsonObject();
        LocationData locationData = Api.getHCMLOCATION();
        o.addProperty("shop_id", shopId);
        o.addProperty("lat", locationData.lat + "");
        o.addProperty("lng", locationData.lng + "");
        String data = o.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The progress wheel is hidden on both success and failure. On failure the page
                // keeps its empty views and no adapter is set.
                progress.setVisibility(View.GONE);
                try {
                    // Any exception while filling views, such as a missing field in the response,
                    // is caught and written to the crash file. Views filled before the failure
                    // keep their values, and the pager adapter is not installed.
                    shopDetail = response.data.detail;
                    shop_status = shopDetail.yy_status;
                    pintuan_link = response.data.link.pintuan_link;
                    widian_link = response.data.link.widian_link;
                    shopName.setText(shopDetail.title);
                    titleShopName.setText(shopDetail.title);
                    shopStar.setStar(Utils.toFloat(shopDetail.score));
                    monthSellCount.setText(getString(R.string.月售) + shopDetail.orders + getString(R.string.单));
                    minMoney.setText(getString(R.string.钱) + shopDetail.min_amount);
                    peiMoney.setText(getString(R.string.钱) + shopDetail.freight_price);
                    // A delivery time of "0" hides both the time and its separator line.
                    if (shopDetail.pei_time.equals("0")) {
                        peiTime.setVisibility(View.GONE);
                        peiTimeLine.setVisibility(View.GONE);
                    } else
                        peiTime.setText(getString(R.string.平均) + shopDetail.pei_time + getString(R.string.分钟送达));
                    // A `collect` value of "0" means not yet collected, so the icon offers
                    // collecting and the next click sends the add request.
                    if (shopDetail.collect.equals("0")) {
                        mCollectIv.setImageResource(R.mipmap.icon_select_collect);
                        is_collect = 1;
                    } else {
                        mCollectIv.setImageResource(R.mipmap.icon_collect);
                        is_collect = 2;
                    }


                    popShopName.setText(shopDetail.title);
                    popShopStar.setRating(Utils.toFloat(shopDetail.score));
                    popShopNotice.setText(shopDetail.info);
                    // Missing or "0" values hide the free-delivery row. The same show-or-hide
                    // pattern applies to the first-order, discount and coupon rows below, each
                    // hiding its parent row.
                    if (!TextUtils.isEmpty(shopDetail.fullFree) && !TextUtils.equals(shopDetail.fullFree, "0")) {
                        ((View) my_manmian.getParent()).setVisibility(View.VISIBLE);
                        my_manmian.setText("满" + shopDetail.fullFree + "元免配送费");
                    } else {
                        ((View) my_manmian.getParent()).setVisibility(View.GONE);
                    }
                    // The first-order row is shown only for a non-zero amount and never in online
                    // mode.
                    if (!shopDetail.first_amount.equals("0.00") && !TextUtils.equals("online", from)
                            ) {
                        ((View) first_distance.getParent()).setVisibility(View.VISIBLE);
                        first_distance.setText(getString(R.string.新用户首单优惠) + shopDetail.first_amount + getResources().getString(R.string.元));
                    } else {
                        ((View) first_distance.getParent()).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(shopDetail.youhui_title)) {
                        ((View) manjian.getParent()).setVisibility(View.GONE);
                    } else {
                        ((View) manjian.getParent()).setVisibility(View.VISIBLE);
                        manjian.setText(shopDetail.youhui_title);
                    }
                    if (TextUtils.isEmpty(shopDetail.coupon_title)) {
                        ((View) quan.getParent()).setVisibility(View.GONE);
                    } else {
                        ((View) quan.getParent()).setVisibility(View.VISIBLE);
                        quan.setText(getString(R.string.商家) + shopDetail.coupon_title + getString(R.string.优惠券可领));
                    }

                    // `new_logo` is preferred when it is non-empty, and one path feeds the logo
                    // and both blurred backgrounds.
                    String str4LogoPath = shopDetail.logo;
                    if (!TextUtils.isEmpty(shopDetail.new_logo)) {
                        str4LogoPath = shopDetail.new_logo;
                    }
                    Glide.with(ShopActivity.this).load(str4LogoPath).error(R.mipmap.shop_default).into(shopLogo);
                    Glide.with(ShopActivity.this).load(str4LogoPath).error(R.mipmap.shop_default).bitmapTransform(new BlurTransformation(ShopActivity.this, Glide.get(ShopActivity.this).getBitmapPool(), 10, 5)).into(shopBackground);
                    Glide.with(ShopActivity.this).load(str4LogoPath).error(R.mipmap.shop_default).bitmapTransform(new BlurTransformation(ShopActivity.this, Glide.get(ShopActivity.this).getBitmapPool(), 10, 5)).into(noticePopBg);
                    // Only "0", "2" and "1" set status text. Any other value leaves whatever the
                    // views already show.
                    if (shopDetail.yy_status.equals("0")) {
                        shopStatus.setText(R.string.打烊了);
                        popShopStatus.setText(R.string.打烊了);
                    } else if (shopDetail.yy_status.equals("2")) {
                        shopStatus.setText(R.string.繁忙中);
                        popShopStatus.setText(R.string.繁忙中);
                    } else if (TextUtils.equals("1", shopDetail.yy_status)) {
                        shopStatus.setText(R.string.营业中);
                        popShopStatus.setText(R.string.营业中);
                    }
                    shopAnnouncement.setText(shopDetail.info);
                    // Stored before the adapter is created. The share button and the `ShopCar`
                    // handler both read `Global.shopData`.
                    Global.shopData = response.data;
                    pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager(), from);
                    viewPager.setAdapter(pagerAdapter);
                    // Keeps up to three pages on each side of the current one alive, so switching
                    // tabs does not recreate them.
                    viewPager.setOffscreenPageLimit(3);

                    Log.e("++++++++++", "Tag=" + Global.isQRImage);
                    // `Global.isQRImage` is a one-shot flag: when set, the pager opens on page 2
                    // and the flag is cleared. Otherwise the pager opens on page 0.
                    if (Global.isQRImage) {
                        Log.e("++++++++++", "1111111+++++++11111111");
                        Global.isQRImage = false;
                        viewPager.setCurrentItem(2);
                    } else {
                        Log.e("++++++++++", "2222222+++++++22222222");
                        viewPager.setCurrentItem(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                progress.setVisibility(View.GONE);
                Utils.syse("shop err : " + msg);
            }
        });
    }

    private void requestCollect(String api) {
        // The body carries only the shop id, so `shopDetail` must already be loaded; the collect
        // click is ignored until then.
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shopDetail.shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        ProgressDialogUtil.showProgressDialog(this, true);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ProgressDialogUtil.dismiss();
                try {
                    // The same handler serves both add and cancel and simply flips the state. For
                    // example, 1 becomes 2 with the collected icon and a toast, and 2 becomes 1
                    // with no toast.
                    if (is_collect == 1) {
                        is_collect = 2;
                        mCollectIv.setImageResource(R.mipmap.icon_collect);
                        Toast.makeText(ShopActivity.this, R.string.店铺已收藏, Toast.LENGTH_SHORT).show();
                    } else {
                        is_collect = 1;
                        mCollectIv.setImageResource(R.mipmap.icon_select_collect);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the icon and `is_collect` stay unchanged, so the user can try again.
                ProgressDialogUtil.dismiss();
                Utils.syse("shopactivity err : " + msg);
            }
        });
    }

    // receives MESSAGE_RECEIVED_ACTION broadcasts to mark new chat messages
    public void registerMessageReceiver() {
        // Priority 1000 puts this receiver early among ordered broadcast receivers for the action.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "yes" message switches the contact button to the new-message icon. Opening the
            // chat restores the normal icon.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                if (messge.equals("yes")) {
                    mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_shop_news));
                }
            }
        }
    }
}
