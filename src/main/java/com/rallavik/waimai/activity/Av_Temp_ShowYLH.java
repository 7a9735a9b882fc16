/*
 * Reads a mobile number from the launching intent and, on request, sends it to the
 * passport/ylhQuickRegistry endpoint. The screen closes once the call succeeds or fails, and
 * doCancel closes it without any request. The (View) signatures of doCancel and requestCreate fit
 * click handlers, and no head view or view binding is used.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.finalteam.okhttpfinal.RequestParams;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

public class Av_Temp_ShowYLH extends BaseActivity {
    private String mobile = "";


    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        try {
            mobile = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_temp_showylh;
    }

    @Override
    protected View putHeadView() {
        return null;
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }

    public void doCancel(View v) {
        finish();
    }

    public void requestCreate(View v) {
        RequestParams params = new RequestParams();
        // The body is built by concatenation, so a mobile of 123 gives {"mobile":"123"}.
        String paramsStr = "{\"mobile\":\"" + mobile + "\"}";
        HttpRequestUtil.httpRequest2("passport/ylhQuickRegistry", paramsStr, params, new MyHttpRequestCallback() {

            @Override
            public void onSuccess(String json) {
                Utils.syso("res : " + json);
                // Both outcomes finish the screen, so the reply only reaches the log.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Utils.syse("err : " + msg);
                finish();
            }
        });
    }


}
