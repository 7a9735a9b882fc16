/*
 * Shows and edits the signed-in user's account page: phone, avatar, WeChat binding and real-name
 * verification status. initViewOrData registers for UserBindWxEvent and initView starts the
 * verification check when logged in, while onResume refreshes phone, avatar and bind label from
 * AccountInfo and Global.wx_type. onClick dispatches the bound rows: the avatar row opens a
 * camera/gallery sheet whose result returns in onActivityResult, is Base64-encoded and uploaded,
 * and the bind row starts WeChat auth, answered through UserBindWxState, or unbinds. mData4Auth,
 * filled by checkAuth, is shared by onClick and onPostResume, and onDestroy undoes the EventBus
 * registration.
 */
package com.rallavik.waimai.activity;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.listener.UserBindWxEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package：com.rallavik.waimai.activity
 */

public class PersonalActivity extends BaseActivity
{
    /**
     * The two request codes must differ; onActivityResult treats CAPTURE_IMAGE as the camera and
     * any other code as the gallery picker.
     */
    static  int REQUEST_IMAGE =273;
    static  int CAPTURE_IMAGE=291;
    /**
     * Path the captured photo is written to; set in onActivityResult before encoding and upload.
     */
    String fileName;

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.personal_head_iv)
    RoundImageView mHeadIv;
    @BindView(R.id.personal_head_rl)
    RelativeLayout mHeadRl;
    @BindView(R.id.arrow_into)
    ImageView arrowInto;
    @BindView(R.id.personal_nickname_rl)
    RelativeLayout mNickNameRl;
    @BindView(R.id.personal_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.personal_phone_rl)
    LinearLayout mPhoneRl;
    @BindView(R.id.personal_bind_tv)
    TextView mBindTv;
    @BindView(R.id.personal_bind_rl)
    LinearLayout mBindRl;
    @BindView(R.id.personal_passwd_rl)
    LinearLayout mPasswdRl;
    @BindView(R.id.hcm_tv_auth_status)
    TextView mTvAuth;
    /**
     * Null until checkAuth succeeds; the verification row refuses to act while it is null, and
     * onPostResume patches its verify code locally.
     */
    private JSRE_NEW mData4Auth;//审核
    /**
     * Created in initView; requestBind needs it, so initView must run first.
     */
    private IWXAPI msgApi;

    @Override
    protected int putLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken as the parent of the back icon.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The string must match the handler method's name below, or bind events are not delivered
        // to it.
        EventBus.getDefault().register(this, "UserBindWxState", UserBindWxEvent.class);
        initView();
    }

    /**
     * Only successful events are handled; on a failed one nothing is sent and the label stays as
     * it was.
     */
    public void UserBindWxState(UserBindWxEvent event)
    {
        if (event.isOk)
        {
            JSONObject obj = new JSONObject();
            try {
                obj.put("wx_openid",event.wx_openid);
                obj.put("wx_nickname",event.wx_nickname);
                obj.put("wx_face",event.wx_face);
                obj.put("wx_unionid",event.wx_unionid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = obj.toString();
            // The server's reply supplies the wx_unionid and wx_openid saved locally, rather than
            // the event's own values.
            HttpRequestUtil.httpRequest("member/bindweixin",data, new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    try {
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.wxtype = "wxlogin";
                        // "1" is the value onResume and the bind row compare against to treat the
                        // account as bound.
                        Global.wx_type = "1";
                        data.wx_unionid = response.data.wx_unionid;
                        data.wx_openid = response.data.wx_openid;
                        AccountInfo.getInstance().saveAccount(data);
                        mBindTv.setText(getString(R.string.已绑定));
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.saveCrashInfo2File(e);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A failed bind is only logged; the local account and the label keep their
                    // previous state.
                    System.out.println("oreo erro "+msg);
                    Utils.saveCrashInfo2File(new Exception(msg));
                }
            });
        }
    }

    private void initView() {
        mTitleTv.setText(R.string.账户信息);
        mRightTv.setVisibility(View.GONE);
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // When not logged in, checkAuth is skipped and the verification row's parent is hidden, so
        // mData4Auth stays null.
        if (isLogin()) {
            checkAuth();
        } else {
            ((View) mTvAuth.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * A true auth_upload flag shows the pending state and sets verify to "0" locally, without
     * refetching. Deleting the flag makes this happen once per flag. If mData4Auth is not loaded
     * yet, only the label changes.
     */
    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // With false as the default, a missing key counts as no pending upload.
        if(Hawk.get("auth_upload",false)){
            mTvAuth.setText(Html.fromHtml("<font color=\"#ffe000\"> 审核中</font>"));
            if (mData4Auth != null) {
                mData4Auth.verify = "0";
            }
            Hawk.delete("auth_upload");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, for example back from NickNameActivity, so phone,
        // avatar and bind label reflect the saved account.
        if(AccountInfo.getInstance().isExist()){
            mPhoneTv.setText(AccountInfo.getInstance().loadAccount().mobile);

            // The avatar URL is Api.BASE_FILE_URL joined directly with the account's stored face
            // path.
            Glide.with(this)
                    .load(Api.BASE_FILE_URL+AccountInfo.getInstance().loadAccount().face)
                    .into(mHeadIv);
            // TextUtils.equals treats a null Global.wx_type as not bound.
            if(TextUtils.equals(Global.wx_type,"1")){
                mBindTv.setText(getString(R.string.已绑定));
            }else{
                mBindTv.setText(getString(R.string.未绑定));
            }
        }else{
            mBindTv.setText(getString(R.string.未绑定));
        }
    }
    @OnClick({R.id.title_back, R.id.personal_head_rl, R.id.personal_nickname_rl, R.id.personal_phone_rl, R.id.personal_bind_rl, R.id.personal_passwd_rl, R.id.personal_paypasswd_rl, R.id.personal_check_rl})
    public void onClick(View view) {
        // A fresh Intent is built per click; only the nickname, password and verification branches
        // use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_head_rl:
                ActionSheetDialogNoTitle();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.personal_nickname_rl:
                intent.setClass(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_bind_rl:
                // A bound account is offered unbinding and an unbound one binding, each only after
                // the confirm dialog's positive button.
                if(Global.wx_type.equals("1")){
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要解绑微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestUnBind();
                                }
                            }).show();
                }else{
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要绑定微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestBind();
                                }
                            }).show();
                }

                break;
            case R.id.personal_passwd_rl:
                intent.setClass(this,ChangePassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_paypasswd_rl:
                Data tmpData = AccountInfo.getInstance().loadAccount();
                // Status "0" means a pay password already exists and "1" means none; for example
                // an empty spasswd gives hasset false, hence "1". Av_SetTakeOffPwd receives it as
                // the "status" extra.
                boolean hasset = !TextUtils.isEmpty(tmpData.spasswd);
                Utils.syso("hasset : " + hasset);
                String status = hasset ? "0" : "1";
                Intent it = new Intent(PersonalActivity.this, Av_SetTakeOffPwd.class);
                it.putExtra("status", status);
                startActivity(it);
                break;
            case R.id.personal_check_rl://实名认证
                // Guards clicks that arrive before checkAuth has returned or when it was never
                // started.
                if (mData4Auth == null) {
                    ToastUtil.show("数据加载中，请稍后重试或重新打开");
                    return;
                }
                final String verify = mData4Auth.verify;
                // Maps the server's verify code to a branch; for example "-1" gives i=3, which
                // opens AvAuthentication like "2", while an unknown code keeps i=-1 and the click
                // does nothing.
                int i=-1;
                switch (verify){
                    case "0":i=0;break;
                    case "1":i=1;break;
                    case "2":i=2;break;
                    case "-1":i=3;break;
                }
                switch (i) {
                    case 0:ToastUtil.show("审核中，请耐心等待");break;
                    case 1:ToastUtil.show("已认证身份");break;
                    case 2:
                    case 3:
                        intent.setClass(this, AvAuthentication.class);
                        startActivity(intent);break;
                }
                break;
        }
    }

    /**
     * Image paths for the avatar upload: the camera branch appends, the gallery branch replaces
     * the list, and a successful upload displays path.get(0).
     */
    List<String> path = new ArrayList<>();

    private void ActionSheetDialogNoTitle(){
        final View decorView = getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.拍照),getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems,decorView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera entry; any other position opens a single-image picker,
                // and the sheet closes after either.
                if(position==0){
                    Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    PersonalActivity.this.startActivityForResult(cameraI, CAPTURE_IMAGE);
                }else{
                    MultiImageSelector.create().single().start(PersonalActivity.this, REQUEST_IMAGE);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理图片选择器回调的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs mounted external storage; otherwise a camera result is dropped
        // without upload.
        if(requestCode==CAPTURE_IMAGE){
            if (resultCode == RESULT_OK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    fileName= Api.FILE_PATH+"report.png";
                    try {
                        // The bitmap is taken from the result's "data" extra and written as a PNG
                        // to a fixed file name under Api.FILE_PATH.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        // Creates the parent folders so the FileOutputStream can open the file.
                        new File(fileName).getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(fileName);
                        try {
                            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write returns before the path is recorded or anything is
                        // uploaded.
                        return;
                    }
                    path.add(fileName);
                    String str = encodeBase64File(fileName);
                    requestUploadface("member/uploadface",str);

                }
            }
        }else{
            if (resultCode==RESULT_OK){
                // The picker was started in single mode, so the first selected path is the one
                // encoded and uploaded.
                path= data.getStringArrayListExtra("select_result");
                String str = encodeBase64File(path.get(0));
                requestUploadface("member/uploadface",str);
            }
        }
    }

    /**
     * The progress dialog is shown here; Global.WX_TAG is assigned before sendReq, so it already
     * holds "userBindWx" when any reply to this request is handled.
     */
    private void requestBind() {
        ProgressDialogUtil.showProgressDialog(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        Global.WX_TAG = "userBindWx";
        msgApi.sendReq(req);
    }

    /**
     * Sends an empty JSON object; on success the account is marked unbound ("wxbind" locally, "0"
     * in Global.wx_type), and a failure changes nothing.
     */
    private void requestUnBind() {
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/unbindweixin",data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.wxtype = "wxbind";
                    Global.wx_type = "0";
                    AccountInfo.getInstance().saveAccount(data);
                    mBindTv.setText(getString(R.string.未绑定));
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * The Base64 image is sent as {"face": ...}; on success the local file at path.get(0) is shown
     * in the head view, Global.Tag is set to "isLogin" and the activity finishes, while a failure
     * changes nothing.
     */
    private void requestUploadface(String api,String face) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("face",face);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Glide.with(PersonalActivity.this)
                            .load(new File(path.get(0)))
                            .into(mHeadIv);
                    Global.Tag = "isLogin";
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Reads the file into a buffer sized by its length with one read call, then Base64-encodes it,
     * so a 3-byte file yields 4 characters; any exception returns null.
     */
    public static String encodeBase64File(String path) {
        FileInputStream inputFile = null;
        byte[] buffer = null;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            buffer = new byte[(int)file.length()];
            inputFile.read(buffer);
            inputFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new BASE64Encoder().encode(buffer);
    }

    /**
     * Requests Api.BASE_URL_NEW + "/api/verify/" + uid + "/check_verify", tagged with this
     * activity, with a progress dialog from onStart to onFinish.
     */
    private void checkAuth() {
        ((GetRequest) OkGo.get(Api.BASE_URL_NEW + "/api/verify/" + Api.getUID() + "/check_verify")
                .tag(this))
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // Stored before the label update so later clicks and onPostResume see the
                        // fetched verify code.
                        mData4Auth = response.body().dat;
                        final String verify = mData4Auth.verify;
                        // For "1" and "0", verify_desc is shown in yellow (#ffe000), for "2" as
                        // plain text, and "-1" leaves the label untouched.
                        switch (verify) {
                            case "1":
                                mTvAuth.setText(Html.fromHtml("<font color=\"#ffe000\">" + mData4Auth.verify_desc + "</font>"));
                                break;
                            case "2":
                                mTvAuth.setText(mData4Auth.verify_desc);
                                break;
                            case "-1":
                                break;
                            case "0":
                                mTvAuth.setText(Html.fromHtml("<font color=\"#ffe000\">" + mData4Auth.verify_desc + "</font>"));
                                break;
                        }
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        ProgressDialogUtil.showProgressDialog(PersonalActivity.this);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initViewOrData so bind events stop reaching this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
