/*
 * Shows the user's account screen: profile, balances, VIP badge, daily sign-in state, and a grid
 * of entries that open other screens. onViewCreated registers for UserVipEvent and fills the views
 * from the locally stored account; if no usable token is stored, it resets them through EmptyToken
 * instead. onResume refetches member info when a token exists or Global.Tag is "isLogin".
 * requestUserInfo saves the reply into AccountInfo, redraws the views and posts UserVipEvent,
 * which this same fragment receives to set the badge. OnClick routes taps by view id, and several
 * taps issue OkGo requests whose returned status picks the next screen. State shared across calls
 * includes Api's token and UID, Global.Tag, and the mobile and haveReFer fields set by earlier
 * responses.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AddressActivity;
import com.rallavik.waimai.activity.AvRegistShopGuide;
import com.rallavik.waimai.activity.Av_MyCoin;
import com.rallavik.waimai.activity.Av_MyScroe;
import com.rallavik.waimai.activity.Av_MyScroe_Share;
import com.rallavik.waimai.activity.Av_MyShopShare;
import com.rallavik.waimai.activity.Av_MyYLHQRCodeUp;
import com.rallavik.waimai.activity.Av_RegistShopShare;
import com.rallavik.waimai.activity.Av_ShareFriends;
import com.rallavik.waimai.activity.Av_Temp_YLHBingding;
import com.rallavik.waimai.activity.Av_Vip;
import com.rallavik.waimai.activity.Av_VipTips;
import com.rallavik.waimai.activity.BaseActivity;
import com.rallavik.waimai.activity.CollectionActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.MessageActivity;
import com.rallavik.waimai.activity.PersonalActivity;
import com.rallavik.waimai.activity.PurseActivity;
import com.rallavik.waimai.activity.SetActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.activity.WaitEvaActivity;
import com.rallavik.waimai.dialog.QianDaoDialog;
import com.rallavik.waimai.dialog.SubmitDialog;
import com.rallavik.waimai.dialog.YinMaoDouDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.listener.UserVipEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSRE_PAYQRCODE;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;




/**
 * Lazy-loading fragment whose layout comes from setLayoutId and whose fields are filled by the
 * generated ViewBinder before onViewCreated uses them.
 */
public class MineFragment extends BaseLazyFragment {

    /**
     * These fields are non-null only between bind and unbind; the binder clears them when the view
     * is torn down.
     */
    @BindView(R.id.mine_message)
    ImageView mMessageIv;
    @BindView(R.id.mine_set)
    ImageView mSetIv;
    @BindView(R.id.mine_headimg)
    RoundImageView mHeadimgIv;
    @BindView(R.id.mine_login)
    TextView mLogin;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLaout;
    @BindView(R.id.mine_coin_tv)
    TextView mTvCoin;
    @BindView(R.id.mine_purse_tv)
    TextView mPurseTv;
    @BindView(R.id.mine_point_tv)
    TextView mPointTv;
    @BindView(R.id.hcm_mine_wait_eva_count)
    TextView mTvEvaCount;
    @BindView(R.id.mine_phone)
    TextView mMine_phone;
    @BindView(R.id.mine_vip_lv)
    ImageView mMine_vip_lv;
    @BindView(R.id.mine_vip_tv)
    TextView mMine_vip_tv;
    @BindView(R.id.mine_coin2_tv)
    TextView mTvCoin2;
    @BindView(R.id.hcm_coin_qiandao)
    TextView mTvQianDao;
    @BindView(R.id.hcm_coin_tips)
    TextView mTvQianDaoTips;

    /**
     * Set by togglePName: true when the server returned a non-empty pname, or after a referrer
     * fill succeeds. While true, the fill-referrer dialog is not offered.
     */
    private boolean haveReFer;

    // EventBus handler, registered by method name in onViewCreated
    public void UserStateChange(UserVipEvent event) {
        // isVip true selects the purple member badge and text; false restores the same grey
        // normal-member defaults that EmptyToken uses.
        if (event.isVip) {
            mMine_vip_lv.setImageResource(R.mipmap.hcm_logo_vip);
            mMine_vip_tv.setText(com.rallavik.waimai.R.string.创业会员);
            mMine_vip_tv.setTextColor(Color.parseColor("#8700ff"));
        } else {
            mMine_vip_lv.setImageResource(R.mipmap.hcm_logo_vip_normal);
            mMine_vip_tv.setText(com.rallavik.waimai.R.string.普通会员);
            mMine_vip_tv.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message icon's parent view is treated as the title bar, so ImmersionBar can offset
        // it for the status bar.
        ImmersionBar.setTitleBar(getActivity(), (View) (mMessageIv.getParent()));
        // Registers by method name and event type. It must be matched by the unregister in
        // onDestroyView, or events would reach a fragment whose views are gone.
        EventBus.getDefault().register(this, "UserStateChange", UserVipEvent.class);
        // Only local data is used here; the network refresh happens later, in onResume.
        initView(mRootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops UserStateChange from being called after the bound views have been cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the same title-bar offset as onViewCreated, through the lazy fragment's
        // immersion hook.
        ImmersionBar.with(this).titleBar((View) (mMessageIv.getParent())).init();
    }

    @Override
    protected int setLayoutId() {
        // Layout that must contain every id the ViewBinder requires.
        return R.layout.fragment_mine_up;
    }

    private void initView(View view) {
        // A stored account without a token is shown exactly like no account at all.
        if (AccountInfo.getInstance().isExist()) {
            Log.e("++++++++++++", "isExist111111");
            if (AccountInfo.getInstance().loadAccount().token == null) {
                EmptyToken();
            } else {
                Data data = AccountInfo.getInstance().loadAccount();
                // Publishing the stored token here matters because onViewCreated runs before
                // onResume. By the time onResume checks Api.getTOKEN(), it is non-empty and member
                // info is fetched.
                Api.setTOKEN(data.token);
                Log.e("++++++++++++", " Api.TOKEN=" + Api.getTOKEN());
                    mLogin.setText(data.nickname);
                    // Resource 0 removes the background that the logged-out label uses.
                    mLogin.setBackgroundResource(0);
                    Utils.syso("faceurl : " + Api.BASE_FILE_URL + data.face);
                    // Both listener methods return false, so Glide still applies its own handling:
                    // on failure the error drawable below is shown after the stack trace is
                    // printed.
                    Glide.with(getActivity()).load(Api.BASE_FILE_URL + data.face).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null)
                                e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).error(R.mipmap.icon_head).into(mHeadimgIv);
                    mPurseTv.setText(data.money);
                    mPointTv.setText(data.jifen);


                    // An empty pending-review count shows nothing instead of a zero.
                    if (Utils.isEmpty(data.order_comment_count)) {
                        mTvEvaCount.setText("");
                    } else {
                        mTvEvaCount.setText(data.order_comment_count);
                    }
                }
            }
        else {
            EmptyToken();
        }
    }

    /**
     * Resets every display field to logged-out defaults. It does not touch the stored account or
     * Api's token.
     */
    private void EmptyToken(){
        mMessageIv.setImageResource(R.mipmap.ic_notifications);
        mTvEvaCount.setText("");
        mLogin.setText(R.string.请登录);
        mHeadimgIv.setImageResource(R.mipmap.icon_head);
        mPurseTv.setText("0");
        mPointTv.setText("0");
        mTvCoin.setText("0");
        mTvCoin2.setText("0");
        // The false branch of toggleQianDao sets the unsigned texts without reading the account,
        // so it is safe when no account exists.
        toggleQianDao(false);
        mMine_vip_lv.setImageResource(R.mipmap.hcm_logo_vip_normal);
        mMine_vip_tv.setText(R.string.普通会员);
        mMine_vip_tv.setTextColor(Color.parseColor("#666666"));
        mMine_phone.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Member info is fetched when a token exists or when a login screen was opened from here
        // (Global.Tag "isLogin"). The tag is cleared so later resumes rely on the token alone.
        if (!Utils.isEmpty(Api.getTOKEN()) || Global.Tag.equals("isLogin")) {
            requestUserInfo("member/info");
            Global.Tag = "";
        }
        // This reset happens only when the branch above did not run, because that branch clears
        // Global.Tag. For example, an empty token with the tag "exitLogin" reaches EmptyToken.
        if (Global.Tag.equals("exitLogin")) {
            Global.Tag = "";
            EmptyToken();
        }
    }

    /**
     * Posts {"jwt":"yes"} to the given api. On success it parses a JHResponse, stores the fresh
     * profile in AccountInfo and redraws every field; failures are only logged, leaving the
     * current display unchanged.
     */
    private void requestUserInfo(String api) {
        Log.e("++++++++++","UserInfo1111");
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put declares a checked JSONException, which is why a constant key and
            // value still need this try.
            obj.put("jwt", "yes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest2(api, data, new RequestParams(), new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String json) {
                System.out.println("oreo User info json : " + json);
                try {
                    JHResponse response = new Gson().fromJson(json, JHResponse.class);
                    // Error "101" hands control to the activity's login-timeout handling, and
                    // nothing is saved or redrawn.
                    if (TextUtils.equals(response.error, "101")) {
                        ((BaseActivity) mActivity).doSomething4loginTimeOut();
                    } else {
                        // UID and JWT are published before anything else, so later requests such
                        // as checkIsShareShop and doDailySign build their paths from the new UID.
                        Api.setUID(response.data.uid);
                        Api.setJWT(response.data.jwt);

                        // Both branches copy the same response fields. Updating the loaded Data
                        // keeps any stored fields not listed here, while the else branch starts
                        // from an empty Data. The token always comes from Api, not from the
                        // response.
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
                            data.cishu = response.data.cishu;
                            data.isvip = response.data.isvip;
                            data.pid = response.data.pid;
                            data.lv = response.data.lv;
                            data.pname = response.data.pname;
                            data.uid = response.data.uid;
                            data.ylh_id = response.data.ylh_id;
                            data.ylh_mobile = response.data.ylh_mobile;
                            data.hcmcoin = response.data.hcmcoin;
                            data.nric = response.data.nric;
                            data.realname = response.data.realname;
                            data.spasswd = response.data.spasswd;
                            data.verify_status = response.data.verify_status;
                            data.hcmcoin_silver = response.data.hcmcoin_silver;
                            data.last_dailysign_bonus = response.data.last_dailysign_bonus;
                            data.signed_today = response.data.signed_today;
                            AccountInfo.getInstance().saveAccount(data);
                        } else {
                            Data data = new Data();
                            data.nickname = response.data.nickname;
                            data.face = response.data.face;
                            data.mobile = response.data.mobile;
                            data.money = response.data.money;
                            data.jifen = response.data.jifen;
                            data.token = Api.getTOKEN();
                            data.jwt = response.data.jwt;
                            data.wx_openid = response.data.wx_openid;
                            data.hongbao_count = response.data.hongbao_count;
                            data.msg_new_count = response.data.msg_new_count;
                            data.coupon_count = response.data.coupon_count;
                            data.order_comment_count = response.data.order_comment_count;
                            data.rongcloud = response.data.rongcloud;
                            data.cishu = response.data.cishu;
                            data.isvip = response.data.isvip;
                            data.pid = response.data.pid;
                            data.lv = response.data.lv;
                            data.pname = response.data.pname;
                            data.uid = response.data.uid;
                            data.ylh_id = response.data.ylh_id;
                            data.ylh_mobile = response.data.ylh_mobile;
                            data.hcmcoin = response.data.hcmcoin;
                            data.nric = response.data.nric;
                            data.realname = response.data.realname;
                            data.spasswd = response.data.spasswd;
                            data.verify_status = response.data.verify_status;
                            data.hcmcoin_silver = response.data.hcmcoin_silver;
                            data.last_dailysign_bonus = response.data.last_dailysign_bonus;
                            data.signed_today = response.data.signed_today;
                            AccountInfo.getInstance().saveAccount(data);
                        }
                        // The silver balance falls back to "0.00" when empty, while hcmcoin is
                        // shown as received.
                        mTvCoin.setText(response.data.hcmcoin);
                        mTvCoin2.setText(TextUtils.isEmpty(response.data.hcmcoin_silver) ? "0.00" : response.data.hcmcoin_silver);
                        // Kept for checkEnter and checkCondition, which send it as the mobile; it
                        // stays null until one fetch succeeds.
                        mobile = response.data.mobile;
                        // Global.wx_type becomes "1" when a WeChat openid is present and "0"
                        // otherwise.
                        if (!TextUtils.isEmpty(response.data.wx_openid)) {
                            Global.wx_type = "1";
                        } else {
                            Global.wx_type = "0";
                        }
                        // Any count below 1 shows the plain bell; for example, "3" gives 3.0,
                        // which selects the red bell.
                        if (Utils.toFloat(response.data.msg_new_count) < 1) {
                            mMessageIv.setImageResource(R.mipmap.ic_notifications);
                        } else {
                            mMessageIv.setImageResource(R.mipmap.ic_notifications_red);
                        }
                        mLogin.setText(response.data.nickname);
                        mLogin.setBackgroundResource(0);
                        Utils.syso("faceurl : " + Api.BASE_FILE_URL + response.data.face);
                        Glide.with(getActivity()).load(Api.BASE_FILE_URL + response.data.face).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (e != null)
                                    e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).error(R.mipmap.icon_head).into(mHeadimgIv);
                        // Persists the balance under the Hawk key "mymoney" alongside the
                        // AccountInfo copy.
                        Hawk.put("mymoney", response.data.money);
                        mPurseTv.setText(response.data.money);
                        mPointTv.setText(response.data.jifen);
                        if (Utils.isEmpty(response.data.order_comment_count)) {
                            mTvEvaCount.setText("");
                        } else {
                            mTvEvaCount.setText(response.data.order_comment_count);
                        }
                        // Shows or hides the fill-referrer entry and updates haveReFer from the
                        // returned pname.
                        togglePName(response.data.pname);
                        // Only isvip "1" counts as VIP; any other value, including null, posts
                        // false. This fragment is registered, so UserStateChange redraws the badge
                        // from this event.
                        EventBus.getDefault().post(new UserVipEvent(TextUtils.equals(response.data.isvip, "1") ? true : false));

                        mMine_phone.setText(Utils.HidePhone(response.data.mobile));

                        // toggleQianDao(true) reads last_dailysign_bonus from the account saved
                        // just above, so the tip shows the bonus from this same response.
                        if (TextUtils.equals(response.data.signed_today, "1")) {
                            toggleQianDao(true);
                        } else {
                            toggleQianDao(false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or redrawing, such as a reply without a data
                    // object, is printed and written to the crash file; the views keep their
                    // previous contents.
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The failure is only printed; no toast is shown and no view changes.
                System.err.println("oreo User info err : " + msg);
            }
        });
    }

    /**
     * An empty or null pname shows the fill-referrer row and its divider line; a non-empty pname
     * hides both. Both views are looked up through the activity.
     */
    private void togglePName(String pname) {
        if (TextUtils.isEmpty(pname)) {
            haveReFer = false;
            findActivityViewById(R.id.hcm_mine_gp_fill_refer_line).setVisibility(View.VISIBLE);
            findActivityViewById(R.id.hcm_mine_gp_fill_refer).setVisibility(View.VISIBLE);
        } else {
            haveReFer = true;
            findActivityViewById(R.id.hcm_mine_gp_fill_refer_line).setVisibility(View.GONE);
            findActivityViewById(R.id.hcm_mine_gp_fill_refer).setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use and reused, so its positive listener is replaced on each open.
     */
    SubmitDialog submitDialog;
    /**
     * Filled from the last successful member-info reply and sent by checkEnter and checkCondition.
     */
    private String mobile;

    /**
     * Receives the clicks forwarded by the ViewBinder for every id listed here and dispatches them
     * by view id.
     */
    @OnClick({R.id.mine_login, R.id.mine_headimg, R.id.mine_message, R.id.mine_set, R.id.mine_coin_ll, R.id.hcm_mine_gp_addr,
            R.id.hcm_mine_gp_collect, R.id.hcm_mine_gp_my_point, R.id.hcm_mine_gp_fill_refer, R.id.hcm_mine_gp_mine_share
            , R.id.mine_purse_ll, R.id.mine_point_ll, R.id.hcm_mine_gp_bingde_yunlianhui, R.id.hcm_vip_info, R.id.hcm_mine_gp_service_centre, R.id.hcm_mine_head
            , R.id.hcm_mine_gp_merchants, R.id.hcm_tmp, R.id.mine_coin2_ll, R.id.hcm_mine_gp_wait_eva,
            R.id.hcm_mine_gp_ylh_qrcode, R.id.hcm_mine_gp_ylh_qrcode2, R.id.hcm_mine_gp_share_shop
    })
    void OnClick(View view) {
        // One Intent is shared by the branches that fill it with setClass; the branches that build
        // their own Intent leave it unused.
        Intent intent = new Intent();
        BaseActivity baseActivity = (BaseActivity) mActivity;
        // Five ids (login, headimg, hcm_mine_head, set, hcm_tmp) may proceed without a login. Any
        // other id, while BaseActivity.isLogin() is false, goes to doSomething4notLogin instead.
        if (view.getId() != R.id.mine_login && view.getId() != R.id.mine_headimg && view.getId() != R.id.hcm_mine_head&& view.getId()!=R.id.mine_set&& view.getId()!=R.id.hcm_tmp && !baseActivity.isLogin()) {
            baseActivity.doSomething4notLogin();
        } else {
            switch (view.getId()) {
                // With no token, it opens login and sets Global.Tag to "isLogin" so onResume
                // refetches on return; with a token, it performs the daily sign-in.
                case R.id.hcm_tmp: {
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        Global.Tag = "isLogin";
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        doDailySign();
                    }
                }
                break;
                case R.id.mine_headimg: {
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        Global.Tag = "isLogin";
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), PersonalActivity.class);
                        startActivity(intent);
                    }
                }
                break;
                // hcm_mine_head falls through to mine_login, so both behave identically.
                case R.id.hcm_mine_head:
                case R.id.mine_login: {
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        Global.Tag = "isLogin";
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), PersonalActivity.class);
                        startActivity(intent);
                    }

                }
                break;
                case R.id.mine_message: {
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.mine_set: {
                    intent.setClass(getActivity(), SetActivity.class);
                    startActivity(intent);
                }
                break;
                // The token is checked here even though login was already required above; an empty
                // token still sends the user to login.
                case R.id.mine_coin_ll: {
                    if (Utils.isEmpty(Api.getTOKEN())) {
                        Global.Tag = "isLogin";
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), Av_MyCoin.class);
                        startActivity(intent);
                    }
                }
                break;
                case R.id.mine_purse_ll: {
                    intent.setClass(getActivity(), PurseActivity.class);
                    // The "type" extra "purse" is passed to PurseActivity.
                    intent.putExtra("type", "purse");
                    startActivity(intent);
                }
                break;
                case R.id.mine_point_ll: {
                    intent.setClass(getActivity(), Av_MyScroe.class);
                    startActivity(intent);
                }
                break;

                case R.id.hcm_vip_info: {
                    // The title and isVip extras are added only when an account is stored; an
                    // empty pname is sent as "无".
                    Intent it = new Intent(mActivity, Av_Vip.class);
                    Data user = AccountInfo.getInstance().loadAccount();
                    if (user != null) {
                        String isVip = user.isvip;
                        it.putExtra("ptitle", TextUtils.isEmpty(user.pname) ? "无" : user.pname);
                        it.putExtra("isVip", isVip);
                    }
                    startActivity(it);
                }
                break;
                case R.id.mine_coin2_ll: {
                    // Shows a dialog in place instead of opening another screen.
                    new YinMaoDouDialog(mActivity).show();
                }
                break;
                case R.id.hcm_mine_gp_wait_eva: {
                    intent.setClass(getActivity(), WaitEvaActivity.class);
                    intent.putExtra("from", "mine");
                    startActivity(intent);
                }
                break;
                case R.id.hcm_mine_gp_addr: {
                    intent.setClass(getActivity(), AddressActivity.class);
                    intent.putExtra("from", "mine");
                    startActivity(intent);
                }
                break;
                case R.id.hcm_mine_gp_collect: {
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.hcm_mine_gp_my_point: {
                    intent.setClass(mActivity, Av_MyScroe_Share.class);
                    startActivity(intent);
                }
                break;
                case R.id.hcm_mine_gp_fill_refer: {
                    // Refuses with a toast once a referrer exists, so the dialog opens only while
                    // haveReFer is false.
                    if (haveReFer) {
                        ToastUtil.show("您已经补填过");
                        return;
                    }
                    if (submitDialog == null) {
                        submitDialog = new SubmitDialog(getActivity(), "补填推荐人", "请填写推荐人手机号码");
                    }
                    // reason is the text typed into the dialog, sent as the mobile form field with
                    // method "14" to member/info.
                    submitDialog.setPositiveListener(new SubmitDialog.PositiveClickListener() {

                        @Override
                        public void onClick(String reason) {
                            RequestParams para = new RequestParams();
                            para.addFormDataPart("method", "14");
                            para.addFormDataPart("mobile", reason);
                            HttpRequestUtil.httpHcm("member/info", para, new MyHttpRequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        // Status 1 counts as success. togglePName(reason) then
                                        // hides the entry and sets haveReFer; any other status
                                        // shows the server message.
                                        if (1 == obj.optInt("status")) {
                                            ToastUtil.show(getActivity(), "补填成功");
                                            togglePName(reason);
                                        } else {
                                            ToastUtil.show(getActivity(), obj.optString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The dialog is dismissed after success, a rejected status or
                                    // a parse exception, and also in onFailure below.
                                    submitDialog.dismiss();
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    ToastUtil.show(getActivity(), msg);
                                    submitDialog.dismiss();
                                }
                            });
                        }
                    });
                    submitDialog.show();
                }
                break;
                case R.id.hcm_mine_gp_mine_share: {
                    intent.setClass(getActivity(), Av_ShareFriends.class);
                    startActivity(intent);
                }
                break;
                // The ylh id and mobile are read inside a try, so a load failure leaves both null
                // and takes the empty-id branch.
                case R.id.hcm_mine_gp_bingde_yunlianhui: {
                    String ylhid = null;
                    String ylhmobile = null;
                    try {
                        Data tmp = AccountInfo.getInstance().loadAccount();
                        ylhid = tmp.ylh_id;
                        ylhmobile = tmp.ylh_mobile;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no ylh id, it opens the web bind page with the stored mobile in the
                    // URL; otherwise it shows the existing binding with its id and mobile.
                    if (TextUtils.isEmpty(ylhid)) {
                        intent.setClass(getActivity(), TuanActivity.class);
                        intent.putExtra("title", "绑定云联惠ID");
                        intent.putExtra("what", "bind");
                        Data tmp_user = AccountInfo.getInstance().loadAccount();
                        intent.putExtra("url", Api.URL + "/ylh?from=app&bind_only=1&uu_mobile=" + tmp_user.mobile);
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), Av_Temp_YLHBingding.class);
                        intent.putExtra("id", ylhid);
                        intent.putExtra("mobile", ylhmobile);
                        startActivity(intent);
                    }
                }
                break;

                // Both QR entries share checkCondition and differ only in the type sent: "USER" or
                // "SHOP".
                case R.id.hcm_mine_gp_ylh_qrcode:
                    checkCondition("USER");
                    break;
                case R.id.hcm_mine_gp_ylh_qrcode2:
                    checkCondition("SHOP");
                    break;

                case R.id.hcm_mine_gp_share_shop: {
                    Intent it = new Intent(mActivity, Av_VipTips.class);
                    Data user = AccountInfo.getInstance().loadAccount();
                    // The defaults "" and "0" apply when no account is stored, which sends the
                    // user to the tips screen.
                    String jwt = "";
                    String isvip = "0";
                    if (user != null) {
                        jwt = user.jwt;
                        isvip = user.isvip;
                    }
                    // Only isvip "1" checks share-shop status on the server; any other value opens
                    // the tips screen with the jwt and flag.
                    if (TextUtils.equals(isvip, "1")) {
                        checkIsShareShop();
                    } else {
                        it.putExtra("jwt", jwt);
                        it.putExtra("isvip", isvip);
                        startActivity(it);
                    }
                }
                break;
                // Opens the service page in the shared web screen, titled by the extra.
                case R.id.hcm_mine_gp_service_centre: {
                    intent.setClass(getActivity(), TuanActivity.class);
                    intent.putExtra("title", "服务中心");
                    intent.putExtra("url", Api.API_URL + "/service/index/");
                    startActivity(intent);
                }
                break;

                case R.id.hcm_mine_gp_merchants: {
                    // The next screen depends on the server's answer, so nothing is opened
                    // directly here.
                    checkEnter();
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Posts the stored mobile as JSON to check_enter. The request is tagged with this fragment, so
     * it can be cancelled by tag. A progress dialog covers it from onStart to onFinish.
     */
    private void checkEnter() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest<JSR_NEW<JSRE_NEW>> postRequest =
                OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/api/cloud/collect/v3/check_enter").tag(this);
        PostRequest<JSR_NEW<JSRE_NEW>> jsonRequest = postRequest.upJson(obj);
        jsonRequest.execute(new HcmCallBack<JSRE_NEW>() {
            @Override
            public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                super.onStart(request);
                ProgressDialogUtil.showProgressDialog(mActivity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                JSRE_NEW result = response.body().dat;
                Intent it = new Intent();
                // Status "1" opens the registration guide directly. Status "3" shows the server
                // message with a button that opens the same guide. Any other status only toasts
                // the message.
                switch (result.status) {
                    case "1": {
                        it.setClass(getActivity(), AvRegistShopGuide.class);
                        it.putExtra("title", "商家入驻");
                        it.putExtra("url", Api.API_URL + "/ucenter/shop/?platform=1");
                        startActivity(it);
                    }
                    break;

                    case "3": {
                        Utils.openDialog(mActivity, response.body().msg, "重新申请", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent it = new Intent();
                                it.setClass(getActivity(), AvRegistShopGuide.class);
                                it.putExtra("title", "商家入驻");
                                it.putExtra("url", Api.API_URL + "/ucenter/shop/?platform=1");
                                startActivity(it);
                            }
                        });
                    }
                    break;

                    default:
                        ToastUtil.show(response.body().msg);
                        break;
                }
            }
        });
    }

    /**
     * GETs the share-shop state, with Api's UID in the path. Unlike the other requests here, it is
     * not tagged with the fragment.
     */
    private void checkIsShareShop() {
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW + "/shareshop/" + Api.getUID() + "/checkIsShareShop")
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        super.onStart(request);
                        ProgressDialogUtil.showProgressDialog(mActivity);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        JSRE_NEW tmpRes = response.body().dat;
                        // Only "1" opens the user's own share page; every other value opens the
                        // share-shop registration screen.
                        switch (tmpRes.is_share_shop) {
                            case "1":
                                startActivity(new Intent(mActivity, Av_MyShopShare.class));
                                break;
                            default:
                                startActivity(new Intent(mActivity, Av_RegistShopShare.class));
                                break;
                        }
                    }
                });
    }

    /**
     * Posts the mobile, the requested QR type and the platform "ANDROID" to check_condition, then
     * chooses the screen from the returned status.
     */
    private void checkCondition(String from) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("type", from);
            obj.put("app_system", "ANDROID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest<JSR_NEW<JSRE_PAYQRCODE>> postRequest =
                OkGo.<JSR_NEW<JSRE_PAYQRCODE>>post(Api.BASE_URL_NEW + "/api/cloud/collect/v3/check_condition").tag(this);
        PostRequest<JSR_NEW<JSRE_PAYQRCODE>> jsonRequest = postRequest.upJson(obj);
        jsonRequest.execute(new HcmCallBack<JSRE_PAYQRCODE>() {
            // Hands HcmCallBack the payload class for this request, which differs from the
            // JSRE_NEW used by the other calls.
            @Override
            protected Class putConvertClass() {
                return JSRE_PAYQRCODE.class;
            }

            @Override
            public void onStart(Request<JSR_NEW<JSRE_PAYQRCODE>, ? extends Request> request) {
                super.onStart(request);
                ProgressDialogUtil.showProgressDialog(mActivity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_PAYQRCODE>> response) {
                JSRE_PAYQRCODE result = response.body().dat;
                Intent it = new Intent();
                // Statuses "1" and "2" open the same QR screen with the same extras, except that
                // "type" is "0" or "1". Status "0" asks the activity for the VIP upgrade prompt,
                // and any other status toasts the message.
                switch (result.status) {
                    case "1":
                        it.setClass(mActivity, Av_MyYLHQRCodeUp.class);
                        it.putExtra("shop_title", result.data.title);
                        it.putExtra("qrcode_url", result.qrcode_url);
                        it.putExtra("logo_link", result.data.face);
                        it.putExtra("type", "0");
                        startActivity(it);
                        break;
                    case "2":
                        it.setClass(mActivity, Av_MyYLHQRCodeUp.class);
                        it.putExtra("shop_title", result.data.title);
                        it.putExtra("qrcode_url", result.qrcode_url);
                        it.putExtra("logo_link", result.data.face);
                        it.putExtra("type", "1");
                        startActivity(it);
                        break;
                    case "0":
                        // The VIP prompt is available only on BaseActivity; in any other host
                        // activity this status does nothing.
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).toOpenVip("\n请先升级会员\n", null);
                        }
                        break;
                    default:
                        ToastUtil.show(response.body().msg);
                        break;
                }
            }
        });
    }

    private void toggleQianDao(boolean isQiandao) {
        // The signed state needs a stored account to read the bonus; when loadAccount returns
        // null, both texts keep their current values. For example, a bonus of "5" gives the tip
        // "今日已赚 5 银猫豆".
        if (isQiandao) {
            Data user = AccountInfo.getInstance().loadAccount();
            if (user != null) {
                mTvQianDao.setText("已签到");
                mTvQianDaoTips.setText("今日已赚 " + user.last_dailysign_bonus + " 银猫豆");
            }
        } else {
            mTvQianDao.setText("立即签到");
            mTvQianDaoTips.setText("赚取更多银猫豆");
        }
    }

    /**
     * POSTs the daily sign-in with Api's UID in the path. On success it refetches member info,
     * whose signed_today flips the button state, then shows the amount earned and the streak
     * length from the reply.
     */
    private void doDailySign() {
        OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/daily_sign")
                .tag(this)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        ProgressDialogUtil.showProgressDialog(mActivity);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        requestUserInfo("member/info");
                        QianDaoDialog dialog = new QianDaoDialog(mActivity,
                                "本次签到获得 " + response.body().dat.amount + " 个银猫豆！",
                                "连续签到十天可额外获得10个银猫豆，您已连续签到" + response.body().dat.dailysign_kept + "天。");
                        dialog.show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again on destroy; EventBus ignores unregistering a subscriber it no longer
        // holds.
        EventBus.getDefault().unregister(this);
    }
}
