/*
 * Lets a logged-in user apply with a shop name and one picked image, chaining three network steps.
 * Submit posts the account's mobile number and the typed name as JSON. The id and route in the
 * reply are used to fetch an upload token, and that token drives a Qiniu upload of the picked
 * file, with progress shown in mTvMsg. On success it opens Av_RegistYLHPayState and finishes.
 * Requests are tagged with the activity so onDestroy can cancel them, and the same teardown raises
 * the flag that the upload's cancellation signal reports.
 */
package com.rallavik.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

public class Av_DoRegistYLHPay extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp2)
    ImageView mIv_img;
    @BindView(R.id.hcm_shop_name)
    EditText mEditShopName;
    @BindView(R.id.hcm_tmp3)
    ImageView mIvSubmit;
    @BindView(R.id.hcm_tmp5)
    TextView mTvMsg;

    /**
     * Absolute path of the picked image, set only in onActivityResult; upLoadInfo refuses to
     * submit while it is empty.
     */
    private String select_path;
    /**
     * Filled from the stored account in initView; it stays null when no account is stored, which
     * blocks submission.
     */
    private String mobile;
    /**
     * Trimmed shop name captured at submit time and sent in the JSON body.
     */
    private String shopName;
    /**
     * True from the start of the upload until its completion handler runs; onBackPressed uses it
     * to require a double press.
     */
    private boolean isUploading = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no hint has
     * been shown yet.
     */
    private long clickTime = 0L;

    @Override
    protected int putLayoutId() {
        return R.layout.av_do_regist_ylhpay;
    }

    @Override
    protected View putHeadView() {
        // The header is the back icon's parent, so this relies on the views already being bound
        // when it is called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {

        mTitleTv.setText(R.string.str_regist_ylh_pay);
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null) {
            mobile = user.mobile;
        }
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp2, R.id.hcm_tmp3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp2:
                // Permissions are requested on every tap, and the combined result opens the picker
                // only when both camera and storage access are granted.
                RxPermissions rxPermissions = new RxPermissions(
                        this); // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override public void accept(Boolean aBoolean)
                                    throws Exception {
                                if (aBoolean) {
                                    // Opens the picker in single-selection mode; request code 7777
                                    // is matched again in onActivityResult.
                                    MultiImageSelector.create().single()
                                            .start(Av_DoRegistYLHPay.this,
                                                    7777);
                                } else {
                                    ToastUtil.show(BaseApplication.context,
                                            "请允许【拍照-相册,读存储】权限");
                                }

                            }
                        });

                break;
            case R.id.hcm_tmp3:
                // Checks run in the order mobile, shop name, then image (in upLoadInfo), so the
                // first missing item is the one reported.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(BaseApplication.context, "手机号未获取到，请重新打开");
                    return;
                }
                shopName = mEditShopName.getText().toString().trim();
                if (TextUtils.isEmpty(shopName)) {
                    ToastUtil.show(BaseApplication.context, "商家名称不能为空");
                    return;
                }
                upLoadInfo();
                break;
        }
    }

    private void upLoadInfo() {

        if (TextUtils.isEmpty(select_path)) {
            ToastUtil.show(BaseApplication.context, "请选择营业执照");
            return;
        }

        // JSONObject.quote escapes and wraps each value, so a name such as A"B is sent as "A\"B"
        // and the body stays valid JSON.
        String json = "{\"mobile\":" + JSONObject.quote(mobile) + "," + "\"title\"" + ":" + JSONObject.quote(shopName) + "}";

        ((PostRequest) ((PostRequest) OkGo
                .post(Api.BASE_URL_NEW + "/member/application/cloud")
                .tag(this)).upJson(json))
                .execute(new HcmCallBack<JSRE_NEW>() {

                    // The id and route from the application reply are passed unchanged as query
                    // parameters of the token request.
                    @Override public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        String id = response.body().dat.id;
                        String route = response.body().dat.route;
                        getQiNiuToken(id,route);
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        super.onStart(request);
                        // The progress dialog opened here stays up through the token request;
                        // onHcmErr closes it on failure, otherwise the token request's onFinish
                        // does.
                        ProgressDialogUtil.showProgressDialog(Av_DoRegistYLHPay.this);
                    }

                    @Override protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                        super.onHcmErr(response);
                        ProgressDialogUtil.dismiss();
                    }
                });

    }

    private void getQiNiuToken(String id,String route) {
        ((GetRequest) OkGo
                .get(Api.BASE_URL_NEW + "/qiniu/uptoken?id="+id+"&route="+route)
                .tag(this)).execute(new StringCallback() {
             @Override
             public void onSuccess(Response<String> response) {
                 try {
                     JSONObject obj = new JSONObject(response.body());
                     String upToken = obj.optString("upToken");
                     // An empty upToken counts as failure, and the server's error field becomes
                     // the message when it is present.
                     if (TextUtils.isEmpty(upToken)) {

                         ProgressDialogUtil.dismiss();
                         String msg = "获取上传Token错误";
                         if (!TextUtils.isEmpty(obj.optString("error"))) {
                             msg = obj.optString("error");
                         }
                         ToastUtil.show(BaseApplication.context, msg);
                     } else {
                         ToastUtil.show("开始上传");
                         // Submit is disabled before the upload starts and re-enabled in the
                         // completion handler, so a second upload cannot begin while one runs.
                         mIvSubmit.setClickable(false);
                         upLoadImg(upToken);
                     }

                 } catch (Exception e) {
                     e.printStackTrace();
                     // The dialog is still closed here, because onFinish runs after onSuccess
                     // returns.
                     ToastUtil.show(BaseApplication.context, "获取上传Token错误");
                 }
             }

             @Override
             public void onError(Response<String> response) {
                 super.onError(response);
                 try {
                     // Tries to show the server's msg field from the error body, falling back to a
                     // generic message when it is absent or the body is not JSON.
                     JSONObject obj = new JSONObject(response.body());
                     ToastUtil.show(BaseApplication.context,
                             TextUtils.isEmpty(obj.optString("msg")) ? "发生错误" : obj.optString("msg"));
                 } catch (Exception e) {
                     e.printStackTrace();
                     ToastUtil.show(BaseApplication.context, "发生错误");
                 }
             }

             @Override
             public void onFinish() {
                 super.onFinish();
                 // onFinish follows both success and error, so the dialog closes whatever the
                 // outcome, including once the upload has started.
                 ProgressDialogUtil.dismiss();
             }
         });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Raising the flag makes a running upload report cancellation through its
        // UpCancellationSignal, and cancelTag stops any pending request tagged with this activity.
        cancell();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        if (isUploading) {
            // Example: with clickTime 0, a press at 10000 ms gives 10000 > 2000, so the hint shows
            // and clickTime becomes 10000; a press at 11500 gives 1500, so the activity exits.
            if (System.currentTimeMillis() - clickTime > 2000) { //双击返回退出
                ToastUtil.show("再次点击退出");
                clickTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reused by the progress callback, which clears it on each call instead of allocating a new
     * builder.
     */
    private StringBuilder sb = new StringBuilder();
    private void upLoadImg(String upToken) {
        isUploading = true;
        BaseApplication.qiniuUp
                .uploadEasy(select_path, null, upToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key,
                                    ResponseInfo info,
                                    JSONObject res) {
                                // The flag reset and re-enabling submit happen before the result
                                // check, so they apply to both success and failure.
                                isUploading = false;
                                mIvSubmit.setClickable(true);
                                if (info.isOK()) {
                                    Utils.syso("qiniu Upload Success");
                                    ToastUtil.show(BaseApplication.context,"提交审核成功");
                                    // On success the state screen replaces this one, and finish
                                    // prevents returning to the filled-in form.
                                    startActivity(new Intent(Av_DoRegistYLHPay.this,Av_RegistYLHPayState.class));
                                    finish();
                                } else {
                                    Utils.syse("qiniu Upload Fail");
                                    ToastUtil.show(BaseApplication.context, "上传失败");
                                }

                                Utils.syso("qiniu"
                                        + key
                                        + ",\r\n "
                                        + info
                                        + ",\r\n "
                                        + res);
                            }
                        }, new UploadOptions(null, null,
                                false, new UpProgressHandler() {
                            @Override
                            public void progress(String key,
                                    double percent) {

                                sb.setLength(0);
                                sb.append("上传进度：");
                                // percent is a fraction from 0 to 1, so 0.4567 becomes "45.67" and
                                // the label reads with a trailing percent sign.
                                sb.append(String.format("%.2f",percent * 100));
                                sb.append("%");
                                mTvMsg.setText(sb.toString());

                            }
                        }, new UpCancellationSignal() {
                            // Returns true only after onDestroy has called cancell; before that
                            // the upload runs to completion.
                            @Override public boolean isCancelled() {
                                return isCancelled;
                            }
                        }));
    }

    /**
     * volatile so the value written on the main thread is seen by whatever thread polls the
     * cancellation signal.
     */
    private volatile boolean isCancelled = false;

    private void cancell(){
        isCancelled = true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker with request code 7777 is handled; the first
        // entry is the chosen path because the picker ran in single mode.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7777) {
                ArrayList<String> path = data
                        .getStringArrayListExtra("select_result");
                select_path = path.get(0);
                Utils.syso("oreo image path " + select_path);
                // Glide loads the file scaled to 400 by 400 into mIv_img as a preview, and the
                // status view is then shown so it can display upload progress later.
                Glide.with(this).load(new File(select_path)).override(400,400).into(mIv_img);
                mTvMsg.setVisibility(View.VISIBLE);
            }
        }
    }
}
