/*
 * Receives WeChat SDK callbacks and, for login or bind, runs a chain of asynchronous requests. The
 * chain exchanges the returned authorization code for a refresh token, refreshes it to get an
 * access token and openid, then fetches the WeChat profile. It ends either by posting a bind event
 * or by logging into the app's server and saving the account. Global.WX_TAG, set outside this
 * class, chooses the branch at several steps. Fields on the activity carry values from one
 * callback to later ones. The activity finishes itself on cancellation, denial, other error codes,
 * any failed request and at the end of each flow.
 */
package com.rallavik.waimai.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rallavik.waimai.activity.WxBindActivity;
import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.fragment.MobileFragment;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.IndexTabToggleEvent;
import com.rallavik.waimai.listener.UserBindWxEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.WechatRepo;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.WechatModel;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The same ID string is passed to createWXAPI here, to the code exchange and to the token
     * refresh, and is registered by AppRegister.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set from the user-info response in requestUserInfos, then read in the server-login callback
     * to fill the saved account and the WxBindActivity extras.
     */
    String wxopenid;
    String nickname;
    String headimgurl;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Each token field is filled by one step of the chain: refresh_token by requestWechat,
     * access_token by requestRefresWechat and unionid by requestUserInfos.
     */
    String access_token;
    String refresh_token;
    String unionid;

    private SharedPreferences sharedPreferences;
    /**
     * Loaded in initView from the "SettingData" preferences, defaulting to "0", and sent to the
     * server as register_id.
     */
    String registrationID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the destroy call in onDestroy.
        ImmersionBar.with(this).init();
        initView();
    }

    /**
     * For "Login", "Bind" and "userBindWx" the activity stays open to wait for onResp. For "share"
     * it handles the intent and closes at once, because no follow-up flow exists. For any other
     * tag no intent is handled and api stays unset.
     */
    protected void initView() {
        if (TextUtils.equals(Global.WX_TAG, "Login") || TextUtils.equals(Global.WX_TAG, "Bind") || TextUtils.equals(Global.WX_TAG, "userBindWx")) {
            api = WXAPIFactory.createWXAPI(this, APP_ID);
            api.handleIntent(getIntent(), this);
        } else if (TextUtils.equals("share", Global.WX_TAG)) {
            api = WXAPIFactory.createWXAPI(this, APP_ID);
            api.handleIntent(getIntent(), this);
            finish();
        }
        // Preferences are read whatever the tag is, so registrationID is ready before
        // requestWechatLogin builds its body.
        sharedPreferences = this.getSharedPreferences("SettingData", Context.MODE_PRIVATE);
        registrationID = sharedPreferences.getString("registrationID", "0");


    }

    /**
     * Runs when the existing activity is reused. setIntent makes getIntent return the new intent,
     * and api must already have been created by initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if ("Login".equals(Global.WX_TAG) || Global.WX_TAG.equals("Bind") || Global.WX_TAG.equals("userBindWx")) {
            setIntent(intent);
            api.handleIntent(intent, this);
        } else if ("share".equals(Global.WX_TAG)) {
            setIntent(intent);
            api.handleIntent(intent, this);
            finish();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Utils.syso(resp.getType() + " is the wx response type ");
        // Any progress dialog is dismissed before errCode is checked, so it closes on success and
        // failure alike.
        ProgressDialogUtil.dismiss();
        // 默认直接关闭当前页面
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:

                Log.e("oreo", "WX_TAG：" + Global.WX_TAG);
                if ("Login".equals(Global.WX_TAG)) {
                    // The one-time code carried by the auth response is the only input that
                    // requestWechat exchanges for tokens.
                    String code = ((SendAuth.Resp) resp).code;
                    if (AccountFragment.instance != null) {
                        AccountFragment.instance.dismess();//个人中心的微信登录
                    }
                    if (MobileFragment.instance != null) {
                        MobileFragment.instance.dismess();//移动区的微信登录
                    }
                    requestWechat(code);
                } else if (Global.WX_TAG.equals("Bind") || "userBindWx".equals(Global.WX_TAG)) {
                    String code = ((SendAuth.Resp) resp).code;
                    if (AccountFragment.instance != null) {
                        AccountFragment.instance.dismessProgress();//个人中心的微信登录
                    }
                    if (MobileFragment.instance != null) {
                        MobileFragment.instance.dismessProgress();//移动区的微信登录
                    }
                    requestWechat(code);
                }

                break;
            default:
                finish();
                break;
        }

    }

    /**
     * First step of the chain, using grant type "authorization_code". Only refresh_token is kept
     * from this response; the access token comes from the refresh step that follows.
     */
    private void requestWechat(String code) {
        WechatModel.apiService().requestAccessWechat(APP_ID, "YOUR_WECHAT_APP_SECRET", code, "authorization_code", new Callback<WechatRepo>() {
            @Override
            public void success(WechatRepo data, Response response) {
                refresh_token = data.refresh_token;
                requestRefresWechat(refresh_token);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                finish();
            }
        });
    }

    /**
     * 刷新微信授权，获取access_token
     */
    private void requestRefresWechat(String refresh_token) {
        // Second step: the refresh response supplies both access_token and the openid needed to
        // request the profile.
        WechatModel.apiService().requestRefresWechat(APP_ID, "refresh_token", refresh_token, new Callback<WechatRepo>() {
            @Override
            public void success(WechatRepo data, Response response) {
                access_token = data.access_token;
                requestUserInfos(data.access_token, data.openid);

            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                finish();
            }
        });
    }

    /**
     * Third step: stores the profile on the activity for later callbacks, then decides between the
     * bind event and the server login.
     */
    private void requestUserInfos(String accessToken, String openid) {
        WechatModel.apiService().requestUserInfo(accessToken, openid, new Callback<WechatRepo>() {
            @Override
            public void success(WechatRepo data, Response response) {
                wxopenid = data.openid;
                unionid = data.unionid;
                headimgurl = data.headimgurl;
                nickname = data.nickname;

                // For "userBindWx" no server login takes place: the page closes and the profile is
                // delivered through EventBus to any subscriber.
                if (TextUtils.equals(Global.WX_TAG, "userBindWx")) {
                    finish();
                    UserBindWxEvent responseEvent = new UserBindWxEvent();
                    responseEvent.isOk = true;
                    responseEvent.wx_face = data.headimgurl;
                    responseEvent.wx_nickname = data.nickname;
                    responseEvent.wx_unionid = data.unionid;
                    responseEvent.wx_openid = data.openid;
                    EventBus.getDefault().post(responseEvent);
                } else {
                    // The login and "Bind" flows show progress here; the dialog is dismissed in
                    // either callback of requestWechatLogin.
                    ProgressDialogUtil.showProgressDialog(WXEntryActivity.this);
                    requestWechatLogin(data.openid, data.unionid);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                finish();
            }
        });
    }

    /**
     * A JSONException is only logged, so the request still goes out with whatever keys were added.
     * The "jwt" flag is always "yes".
     */
    private void requestWechatLogin(String openid, final String unionid) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("wx_openid", openid);
            jo.put("wx_unionid", unionid);
            jo.put("register_id", registrationID);
            jo.put("jwt", "yes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jo.toString();
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest("passport/wxlogin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ProgressDialogUtil.dismiss();
                // Exceptions from storing uid and jwt are logged and do not stop the account save
                // below.
                try {
                    Api.setUID(response.data.uid);
                    Api.setJWT(response.data.jwt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 已有账户信息则更新，否则新建并保存
                if (AccountInfo.getInstance().isExist()) {
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.wxtype = response.data.wxtype;
                    data.wx_openid = wxopenid;
                    data.wx_nickname = nickname;
                    data.wx_face = headimgurl;
                    data.wx_unionid = unionid;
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
                    AccountInfo.getInstance().saveAccount(data);
                } else {
                    Data data = new Data();
                    data.wxtype = response.data.wxtype;
                    data.wx_openid = wxopenid;
                    data.wx_nickname = nickname;
                    data.wx_face = headimgurl;
                    data.jwt = response.data.jwt;
                    data.wx_unionid = unionid;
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
                    AccountInfo.getInstance().saveAccount(data);
                }

                // When wxtype is "wxlogin" the token and login globals are set, wx_type becomes
                // "1", and a tab toggle with index 0 is posted. Any other value opens
                // WxBindActivity with the WeChat profile and sets wx_type to "0".
                if (response.data.wxtype.equals("wxlogin")) {
                    Api.setTOKEN(response.data.token);
                    Global.Tag = "isLogin";
                    Global.wx_type = "1";

                    EventBus.getDefault().post(new IndexTabToggleEvent(0));
                    finish();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(WXEntryActivity.this, WxBindActivity.class);
                    intent.putExtra("openid", wxopenid);
                    intent.putExtra("unionid", unionid);
                    intent.putExtra("headimgurl", headimgurl);
                    intent.putExtra("nickname", nickname);
                    startActivity(intent);
                    Global.wx_type = "0";
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                Log.e("------", "15");
                Log.e("------", msg);
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
