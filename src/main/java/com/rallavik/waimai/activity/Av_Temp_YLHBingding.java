/*
 * Shows an ID and mobile passed in through the intent and offers two actions on them. Unbinding
 * first asks for confirmation in an HcmMsgDialog, then posts to the offylh endpoint with OkGo. A
 * progress dialog shows while that call runs, and the screen closes on success. Changing opens
 * TuanActivity with a web address carrying the saved account's mobile and waits for its result; a
 * result code of 7777 closes this screen too. Requests are tagged with the activity so onDestroy
 * can cancel any still pending.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.HcmMsgDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

public class Av_Temp_YLHBingding extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_ylhid)
    TextView mYlhid;
    @BindView(R.id.hcm_ylhmobile)
    TextView mYlhmobile;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTitleTv.setText(getString(R.string.绑定云联惠));
        initData();
    }

    private void initData(){
        // An absent or empty extra leaves the view's layout text in place.
        String id = getIntent().getStringExtra("id");
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(id)) {
            mYlhid.setText(id);
        }
        if (!TextUtils.isEmpty(mobile)) {
            mYlhmobile.setText(mobile);
        }
    }


    @Override
    protected int putLayoutId() {
        return R.layout.av_temp_ylhbingding;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp5, R.id.hcm_ylhchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp5:
                // The dialog is built on the first tap and reused afterwards; its confirm handler
                // dismisses it before calling doUnbind.
                if (hcmMsgDialog == null) {
                    hcmMsgDialog = new HcmMsgDialog(this, "温馨提示", "是否确认解绑云联惠 ID", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hcmMsgDialog.dismiss();
                            doUnbind();
                        }
                    });
                }
                if (hcmMsgDialog != null) {
                    hcmMsgDialog.show();
                }
                break;
            case R.id.hcm_ylhchange:
                Intent intent = new Intent();
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("title","绑定云联惠ID");
                intent.putExtra("what","bind");
                Data tmp_user = AccountInfo.getInstance().loadAccount();
                // With a saved mobile of 123, the url extra is Api.URL followed by
                // /ylh?from=app&bind_only=1&uu_mobile=123.
                intent.putExtra("url", Api.URL+"/ylh?from=app&bind_only=1&uu_mobile="+tmp_user.mobile);
                // Request code 6666 is not checked in onActivityResult; only the result code
                // decides what happens.
                startActivityForResult(intent,6666);
                break;
            default:
                break;
        }
    }
    private HcmMsgDialog hcmMsgDialog;

    private void doUnbind() {
        // The path joins the new base URL, the current user id and offylh, so a user id of 42
        // posts to BASE_URL_NEW/user/42/offylh. tag(this) lets onDestroy cancel the request.
        OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW+"/user/"+Api.getUID()+"/offylh")
                .tag(this)
                .execute(new HcmCallBack<JSRE_NEW>() {
                             @Override
                             public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                                 ToastUtil.show("解绑成功！");
                                 finishSelf(Av_Temp_YLHBingding.this);
                             }

                             @Override
                             public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                                 // The progress dialog opened here is closed in onFinish, which
                                 // OkGo calls after the request ends whether it succeeded or not,
                                 // so a failed unbind still clears it.
                                 ProgressDialogUtil.showProgressDialog(Av_Temp_YLHBingding.this);
                             }

                             @Override
                             public void onFinish() {
                                 ProgressDialogUtil.dismiss();
                             }
                         }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops any unbind request still running, so its callbacks do not reach
        // this destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning result code 7777 closes this screen, whatever the request code.
        if (resultCode == 7777) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches member/info, parses the reply with Gson into JHResponse and copies ylh_id and
     * ylh_mobile into the two text views. A parse failure or absent data is caught and printed,
     * leaving the views unchanged.
     */
    private void requestUserInfo() {
        RequestParams params = new RequestParams();
        HttpRequestUtil.httpRequest2("member/info", "", params, new MyHttpRequestCallback(){

            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    JHResponse info = gson.fromJson(json, JHResponse.class);
                    mYlhid.setText(info.data.ylh_id);
                    mYlhmobile.setText(info.data.ylh_mobile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syso("error" + msg);
            }
        });
    }
}
