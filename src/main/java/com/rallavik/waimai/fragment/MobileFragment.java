/*
 * Runs a login screen where the user signs in with a mobile number and an SMS code, starts WeChat
 * authorization, or opens a TuanActivity page that can return a token. The verify button posts the
 * number to magic/sendsms and starts a countdown on an accepted reply. Sign-in posts the number,
 * the code and the stored registration id to passport/login. Each successful path sets Api's token
 * and then calls requestUserInfo. That method saves the returned user fields through AccountInfo,
 * adds the JWT as a common OkGo header, posts a LoginEvent and may finish the activity. The static
 * instance field exposes the fragment whose view is live, so dismess and dismessProgress can be
 * reached through it.
 */
package com.rallavik.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.dialog.VerifyCodeDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 手机登录，验证码登录
 */
public class MobileFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are filled by MobileFragment$$ViewBinder and stay null until ButterKnife.bind
     * runs in onCreateView.
     */
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    private IWXAPI msgApi;
    /**
     * Set in initView and cleared in onDestroyView only while it still points at this fragment, so
     * destroying an older instance does not clear a newer one.
     */
    public static MobileFragment instance = null;
    int count;
    private TimeDownCount time;

    /**
     * onClick and sendVerifyCode read mobile and verifyCode from the input fields just before each
     * request, and requestAccount puts them in the request body.
     */
    String mobile,verifyCode,code,registrationID;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile,null);
        // bind must run before initView, because initView passes mVerifyCodeBtn to TimeDownCount.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        instance = this;
        //创建微信API对象，用于与微信交互
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID_PLACEHOLDER");
        // The countdown is built with a total of 60000 ms and a step of 1000 ms, which is 60
        // steps, and is tied to the verify button; sendSMS starts it and onDestroyView cancels it.
        time = new TimeDownCount(60000, 1000, mVerifyCodeBtn, getActivity());

        sharedPreferences=getActivity().getSharedPreferences("SettingData", Context.MODE_PRIVATE);
        // Falls back to "0" when no registrationID is saved in SettingData; requestAccount sends
        // this value as register_id.
        registrationID = sharedPreferences.getString("registrationID", "0");
    }

    /**
     * 回调，resultCode 7777 时带回登录token
     * **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only resultCode is checked here, not requestCode, so any activity started for a
            // result from this fragment that returns 7777 with a token takes this login path.
            if (resultCode == 7777) {
                String token = data.getStringExtra("token");
                Utils.syso("dologin token : " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                // An empty or missing token ends the flow here, and the user stays logged out.
                if (!TextUtils.isEmpty(token)) {
                    Api.setTOKEN(token);
                    // This follows the same order as the code login: the token is stored in Api
                    // first, then member/info is requested.
                    requestUserInfo("member/info");
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
    }

    @Override
    @OnClick({R.id.login_wechat,R.id.login_verify, R.id.login_sign_in,R.id.login_ylh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_verify://请求验证码
                sendVerifyCode();
                break;
            case R.id.login_sign_in://登录
                mobile = mMobileEt.getText().toString().trim();
                verifyCode = mVerifyCodeEt.getText().toString();
                // Only an empty string is rejected here; the mobile is trimmed as in
                // sendVerifyCode, the code is not, so whitespace in it passes.
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestAccount("passport/login");
                }

                break;
            case R.id.login_wechat://微信登录
                // Nothing in this path dismisses the dialog; the public dismess and
                // dismessProgress methods close it.
                ProgressDialogUtil.showProgressDialog(getActivity());
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // Set before sendReq so the value is already in Global.WX_TAG by the time anything
                // reads it during the response.
                Global.WX_TAG="Login";
                msgApi.sendReq(req);
                break;
            case R.id.login_ylh://云联惠
                Intent it = new Intent(getActivity(), TuanActivity.class);
                it.putExtra("title", "云联惠授权登陆");
                it.putExtra("url", Api.URL + "/ylh?from=app");
                // The page is started with request code 6666, and its token comes back through
                // onActivityResult.
                startActivityForResult(it, 6666);
                break;
        }
    }

    private void requestAccount(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code",verifyCode);
            obj.put("register_id",registrationID);
       } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        // The dialog is dismissed in both callbacks, so it closes whether the login succeeds or
        // fails.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    // If response.data is null, the NullPointerException is caught below, logged
                    // and written to file through saveCrashInfo2File, and no user info is
                    // requested.
                    Api.setTOKEN(response.data.token);
                    requestUserInfo("member/info");

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

        });
    }
    //发送验证码
    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        new Random();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            sendSMS("magic/sendsms", mobile);
        }
    }

    /**
     * mobile is final so the callback can hand it to VerifyCodeDialog; it shadows the field of the
     * same name.
     */
    private void sendSMS(String api, final String mobile) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();

        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Two replies are handled. When sms_code is "1", a VerifyCodeDialog is shown
                    // and the countdown starts only when the dialog calls selecteType. Otherwise,
                    // when error is "0", a toast is shown and the countdown starts at once. Any
                    // other reply does nothing.
                    if(TextUtils.equals(response.data.sms_code,"1")){
                        VerifyCodeDialog verifyCodeDialog=new VerifyCodeDialog(getActivity(),mobile,R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                            @Override
                            public void selecteType() {
                                time.start();
                            }
                        });
                        verifyCodeDialog.show();



                    } else if (TextUtils.equals("0",response.error)) {
                        ToastUtil.show("验证码发送成功");
                        time.start();

                    }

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


    //请求用户信息
    private void requestUserInfo(String api) {
        Log.e("++++++++++","UserInfo1111");
        JSONObject obj = new JSONObject();
        try {
            // The request body is only {"jwt":"yes"}; the token that Api already holds identifies
            // the user, and response.data.jwt is used below.
            obj.put("jwt","yes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data=obj.toString();

        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {

                    Hawk.put("mymoney",response.data.money);
                    Api.setUID(response.data.uid);
                    // The common headers are fetched, AUTHORIZATION is set to the new JWT, and
                    // they are added back so later OkGo requests send it.
                    HttpHeaders tmpHeaders = OkGo.getInstance().getCommonHeaders();
                    tmpHeaders.put("AUTHORIZATION",response.data.jwt);
                    OkGo.getInstance().addCommonHeaders(tmpHeaders);
                    Api.setJWT(response.data.jwt);
                    // Both branches copy the same 25 fields and then save the result. The only
                    // difference is whether the saved Data is loaded and updated or a new Data is
                    // created.
                    if (AccountInfo.getInstance().isExist()) {
                        Log.e("++++++++++","UserInfo2222");
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname=response.data.nickname;
                        data.face=response.data.face;
                        data.mobile=response.data.mobile;
                        data.money=response.data.money;
                        data.jifen=response.data.jifen;
                        // The token comes from Api, not from the response, because it was set
                        // there before this request began.
                        data.token= Api.getTOKEN();
                        data.wx_openid=response.data.wx_openid;
                        data.hongbao_count=response.data.hongbao_count;
                        data.msg_new_count=response.data.msg_new_count;
                        data.coupon_count=response.data.coupon_count;
                        data.order_comment_count=response.data.order_comment_count;
                        data.rongcloud=response.data.rongcloud;
                        data.jwt=response.data.jwt;
                        data.cishu=response.data.cishu;
                        data.isvip=response.data.isvip;
                        data.pid=response.data.pid;
                        data.lv=response.data.lv;
                        data.pname=response.data.pname;
                        data.uid=response.data.uid;
                        data.ylh_id=response.data.ylh_id;
                        data.ylh_mobile=response.data.ylh_mobile;
                        data.hcmcoin=response.data.hcmcoin;
                        data.nric=response.data.nric;
                        data.realname=response.data.realname;
                        data.spasswd=response.data.spasswd;
                        AccountInfo.getInstance().saveAccount(data);
                    } else {
                        Log.e("++++++++++","UserInfo3333");
                        Data data = new Data();
                        data.nickname=response.data.nickname;
                        data.face=response.data.face;
                        data.mobile=response.data.mobile;
                        data.money=response.data.money;
                        data.jifen=response.data.jifen;
                        data.token= Api.getTOKEN();
                        data.wx_openid=response.data.wx_openid;
                        data.hongbao_count=response.data.hongbao_count;
                        data.msg_new_count=response.data.msg_new_count;
                        data.coupon_count=response.data.coupon_count;
                        data.order_comment_count=response.data.order_comment_count;
                        data.rongcloud=response.data.rongcloud;
                        data.jwt=response.data.jwt;
                        data.cishu=response.data.cishu;
                        data.isvip=response.data.isvip;
                        data.pid=response.data.pid;
                        data.lv=response.data.lv;
                        data.pname=response.data.pname;
                        data.uid=response.data.uid;
                        data.ylh_id=response.data.ylh_id;
                        data.ylh_mobile=response.data.ylh_mobile;
                        data.hcmcoin=response.data.hcmcoin;
                        data.nric=response.data.nric;
                        data.realname=response.data.realname;
                        data.spasswd=response.data.spasswd;
                        AccountInfo.getInstance().saveAccount(data);
                    }
                    // Posted after saveAccount, so subscribers that read AccountInfo see the new
                    // data.
                    EventBus.getDefault().post(new LoginEvent(true));
                    // The activity is finished only when Global.Tag is "isLogin" or "Order"; for
                    // any other tag the screen stays open.
                    if(Global.Tag.equals("isLogin")||Global.Tag.equals("Order")){
                         getActivity().finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed info request clears the token set just before it, so Api does not keep
                // a token whose login did not finish.
                Api.setTOKEN("");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so it stops updating the verify button of the destroyed view.
        time.cancel();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Closes any progress dialog, then finishes the activity; the null check skips finish when the
     * fragment is no longer attached.
     */
    public void dismess() {
        ProgressDialogUtil.dismiss();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismessProgress() {
        ProgressDialogUtil.dismiss();
    }
}
