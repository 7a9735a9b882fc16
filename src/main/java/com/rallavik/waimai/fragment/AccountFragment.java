/*
 * Signs a user in and stores the resulting account locally. For password login, onClick checks the
 * two inputs, and requestAccount posts them with the stored registration id to passport/login and
 * saves the returned token in Api. requestUserInfo then fetches member/info, sets the uid, the JWT
 * and an AUTHORIZATION header on OkGo, saves the profile through AccountInfo, and posts a
 * LoginEvent. Two other paths exist: a WeChat SDK auth request, and a web page opened for result,
 * which returns a token through onActivityResult into the same member/info step. The static
 * instance lets other code reach the live fragment, for example to close its activity through
 * dismess.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rallavik.waimai.activity.FmNews;
import com.rallavik.waimai.activity.ForgetActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.dialog.ServerSelectDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.listener.RefreshDataEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 账户的Fragment
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Both are refilled from the inputs on every sign-in click and read later by requestAccount.
     */
    private String account, password;
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_forget_password)
    TextView mForgetTv;
    @BindView(R.id.vServer)
    TextView mTvServer;

    private IWXAPI msgApi;
    /**
     * This id is sent as register_id on password login; it is "0" when nothing was ever stored
     * under "registrationID".
     */
    private String registrationID;
    public static AccountFragment instance = null;
    private SharedPreferences sharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's layout attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_account, null);
        // Binding must happen before initView, because initServerText writes to mTvServer.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode: any result of 7777 that carries a non-empty
        // "token" extra starts the user-info step. An empty token does nothing, and every other
        // result goes to super.
        if (resultCode == 7777) {
            String token = data.getStringExtra("token");
            Utils.syso("dologin token received");
            if (!TextUtils.isEmpty(token)) {
                Api.setTOKEN(token);
                requestUserInfo("member/info");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView(View view) {
        // Holds the most recently created fragment; onDestroyView clears it while it is this one.
        instance = this;
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // Mode 0 opens the "SettingData" preferences as private to the app.
        sharedPreferences = getActivity().getSharedPreferences("SettingData", 0);
        registrationID = sharedPreferences.getString("registrationID", "0");
        initServerText();
    }

    private void initServerText() {
        // When URLs are not editable, the view keeps whatever text the layout gave it.
        if (Api.isUrlEditAble) {
            mTvServer.setText(Api.VERSION_NAME + "\n" + Api.BASE_URL + "\n" + Api.BASE_URL_NEW);
        }
    }




    @Override
    @OnClick({R.id.login_sign_in, R.id.login_forget_password, R.id.login_wechat, R.id.vServer, R.id.login_ylh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_sign_in:
                account = mMobileEt.getText().toString();
                password = mVerifyCodeEt.getText().toString();
                // Only an exactly empty string is rejected, so input made of spaces passes.
                // Example: mobile filled and password blank shows the second toast and sends no
                // request.
                if (account.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(getActivity(), R.string.密码为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestAccount("passport/login");
                }
                break;
            case R.id.login_forget_password:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.login_wechat:
                // Nothing in this branch closes the progress dialog; dismessProgress and dismess
                // are the public ways to close it from outside.
                ProgressDialogUtil.showProgressDialog(getActivity());
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;
            case R.id.login_ylh:
                Intent it = new Intent(getActivity(), TuanActivity.class);
                it.putExtra("title", "云联惠授权登陆");
                it.putExtra("url", Api.URL + "/ylh?from=app");
                // The page is started with request code 6666, but onActivityResult reacts to
                // result code 7777, not to this request code.
                startActivityForResult(it, 6666);
                break;
            case R.id.vServer:
                // The dialog opens only when URLs are editable. On success it rewrites the server
                // text and posts refresh events keyed by the simple class names of FmHome and
                // FmNews.
                if (Api.isUrlEditAble) {
                    new ServerSelectDialog(getActivity(), new ServerSelectDialog.IChangeState() {
                        @Override
                        public void onSuccess() {
                            initServerText();
                            EventBus.getDefault().post(new RefreshDataEvent(FmHome.class.getSimpleName()));
                            EventBus.getDefault().post(new RefreshDataEvent(FmNews.class.getSimpleName()));
                        }
                    }).show();
                }
                break;
        }
    }

    //Call this method for requesting account login
    private void requestAccount(String api) {
        JSONObject obj = new JSONObject();
        try {
            // put throws only for a null key or a non-finite number, so with these string values
            // the catch is not expected to run.
            obj.put("mobile", account);
            obj.put("passwd", password);
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // This dialog is closed by both onSuccess and onFailure below.
        ProgressDialogUtil.showProgressDialog(getActivity());

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    // The token must be stored before requestUserInfo, because that step copies it
                    // back out of Api into the saved account.
                    Api.setTOKEN(response.data.token);
                    requestUserInfo("member/info");
                } catch (Exception e) {
                    // Any exception, for example from a response without data, is printed and
                    // written to the crash file, and the login stops there.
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

    /**
     * This closes the progress dialog and, only while the fragment is still attached, finishes the
     * host activity.
     */
    public void dismess() {
        ProgressDialogUtil.dismiss();
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    public void dismessProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check stops a newer fragment's reference from being cleared by an older fragment's
        // teardown.
        if (instance == this) {
            instance = null;
        }
    }

    private void requestUserInfo(String api) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("jwt", "yes");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    Hawk.put("mymoney", response.data.money);

                    Api.setUID(response.data.uid);
                    // The common headers are read, given AUTHORIZATION, and added back, so later
                    // OkGo requests carry the new JWT.
                    HttpHeaders tmpHeaders = OkGo.getInstance().getCommonHeaders();
                    tmpHeaders.put("AUTHORIZATION", response.data.jwt);
                    OkGo.getInstance().addCommonHeaders(tmpHeaders);
                    Api.setJWT(response.data.jwt);

                    // Both branches copy the same response fields. An existing account starts from
                    // its stored Data, so any field not copied here keeps its saved value; a new
                    // account starts from Data's defaults.
                    if (AccountInfo.getInstance().isExist()) {
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        // The token comes from Api, not from this response: requestAccount or
                        // onActivityResult set it before this call.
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
                        AccountInfo.getInstance().saveAccount(data);
                    } else {
                        Data data = new Data();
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
                        AccountInfo.getInstance().saveAccount(data);
                    }
                    // The event is posted after the account is saved, so subscribers that read
                    // AccountInfo already see the new profile.
                    EventBus.getDefault().post(new LoginEvent(true));
                    //登录成功，结束当前Activity
                    if (Global.Tag.equals("isLogin") || Global.Tag.equals("Order")) {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure the token already set in Api is cleared (HttpRequestUtil shows the
            // message).
            @Override
            public void onFailure(int errorCode, String msg) {
                Api.setTOKEN("");
            }
        });
    }
}
