/*
 * Runs the purchase of one shared shop paid from the balance, in a fixed order. The button first
 * asks Av_Pay's checkSpasswd for the security password. Only onSpasswdCheckSuccess posts the buy
 * request for the current user, and a successful reply leads to onPaySuccess, which reports the
 * result to the caller and closes.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;

import org.json.JSONObject;

/**
 * Buying a shared shop (500 元) from the wallet balance, after the security password is checked.
 * A bought shop returns 7777, on which the callers reload their list or close. The "auto" extra
 * that Av_MyShopShare hands over is not used.
 */
public class Av_BuyShopShare extends Av_Pay {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Av_Pay's own setup runs first; the texts and listeners set below come after it, so they
        // win over any it sets on the same views.
        super.initViewOrData(savedInstanceState);
        ((TextView) findViewById(R.id.title_name)).setText("购买共享商铺");
        ((TextView) findViewById(R.id.hcm_plain_info)).setText("共享商铺：500元/间，创业会员最多可购买10间。");
        ((TextView) findViewById(R.id.hcm_plain_action)).setText(R.string.余额支付);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hcm_plain_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent from onSpasswdCheckSuccess once the password is confirmed.
                checkSpasswd("验证安全密码", "购买共享商铺500元");
            }
        });
    }

    @Override
    protected void onSpasswdCheckSuccess() {
        JSONObject obj = new JSONObject();
        try {
            // YUER is inherited from Av_Pay; "client" marks the request as coming from the mobile
            // app.
            obj.put("payment", YUER);
            obj.put("client", "mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path carries the user id from Api.getUID, and the tag ties the request to this
        // activity so OkGo can cancel it by tag.
        OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/shareshop/" + Api.getUID() + "/buy").tag(this)
                .upJson(obj)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // Only a reply that HcmCallBack treats as success reaches here.
                        onPaySuccess();
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opens when the request starts and is dismissed in onFinish,
                        // which OkGo calls after success and after error alike, so it does not
                        // stay on screen.
                        ProgressDialogUtil.showProgressDialog(Av_BuyShopShare.this);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    @Override
    protected void onPaySuccess() {
        ToastUtil.show("购买共享商铺成功！");
        // 7777 is the code Av_RegistShopShare checks to show the member's shops; it is set before
        // finish so that the caller receives it.
        setResult(7777);
        finish();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_plain_action;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }
}
