/*
 * Lets the user buy the membership by choosing one of five payment options and then tapping the
 * recharge button. Each option row carries a code "0" to "4" as its tag. That code moves the
 * highlight among the radio images and is then mapped to a payment constant from Av_Pay. Coin and
 * wallet-balance payments first ask for the security password, and onSpasswdCheckSuccess resumes
 * the purchase. doRecharge posts the payment to the user's bevip endpoint and passes the returned
 * parameters to the matching Av_Pay launcher. Results 7778 (success) and 7779 (awaiting check) are
 * reported back to the calling screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSRE_WxPay;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.widget.BaseApplication;

import java.util.List;

import org.json.JSONObject;

public class Av_BuyVip extends Av_Pay {

    /**
     * Index i matches pay code "i" in toggle; the id order here must stay in step with the code
     * order.
     */
    @BindViews({R.id.hcm_coin_4alipay_iv, R.id.hcm_coin_4weixin_iv, R.id.hcm_coin_4weixin_iv4h5, R.id.hcm_coin_4coin_iv, R.id.hcm_coin_4money_iv})
    List<ImageView> mRadios = null;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_back)
    ImageView mBackIv;

    /**
     * Starts at "0", so tapping recharge without choosing pays by Alipay. The images are not
     * refreshed until a row is tapped, so at first they show whatever the layout sets.
     */
    private String mPayMethod = "0";

    private String ptitle;

    /**
     * Kept as a field rather than a local because onSpasswdCheckSuccess needs it after the
     * password dialog returns.
     */
    private String payMethod = ALIPAY;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        super.initViewOrData(savedInstanceState);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_buy_vip;
    }

    @Override
    protected View putHeadView() {
        // The header passed to the base class is the parent of the back button, the title bar
        // container.
        return (View)mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * 初始化界面
     */
    private void initView() {

        mTitleTv.setText(R.string.创业会员);

        // The optional "ptitle" extra replaces the layout's heading only when it is non-empty.
        ptitle = getIntent().getStringExtra("ptitle");

        if(!TextUtils.isEmpty(ptitle)) {
            ((TextView) findViewById(R.id.hcm_vip_ptitle)).setText(ptitle);
        }

        initData();
    }

    /**
     * 初始数据
     */
    private void initData() {


    }

    /**
     * Exactly one image shows the selected icon. For example, code "2" selects mRadios.get(2) and
     * sets the other four to normal. A code outside "0" to "4" matches no case and leaves the
     * images unchanged.
     */
    private void toggle() {
        switch (mPayMethod) {
            case "0":
                mRadios.get(0).setImageResource(R.mipmap.report_selected);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                mRadios.get(4).setImageResource(R.mipmap.report_nomal);
                break;
            case "1":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_selected);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                mRadios.get(4).setImageResource(R.mipmap.report_nomal);
                break;
            case "2":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_selected);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                mRadios.get(4).setImageResource(R.mipmap.report_nomal);
                break;
            case "3":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_selected);
                mRadios.get(4).setImageResource(R.mipmap.report_nomal);
                break;
            case "4":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                mRadios.get(4).setImageResource(R.mipmap.report_selected);
                break;
        }
    }


    @OnClick({R.id.title_back, R.id.hcm_coin_4alipay, R.id.hcm_coin_4weixin, R.id.hcm_coin_4weixin4h5, R.id.hcm_coin_4money, R.id.hcm_coin_4coin, R.id.hcm_dorecharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_coin_4alipay:
            case R.id.hcm_coin_4weixin:
            case R.id.hcm_coin_4weixin4h5:
            case R.id.hcm_coin_4money:
            case R.id.hcm_coin_4coin:
                // The row's tag is the pay code and is cast to String, so each row's tag must be a
                // String from "0" to "4" for toggle and the mapping below to work.
                mPayMethod = (String)v.getTag();
                toggle();
                break;
            case R.id.hcm_dorecharge:
                // Empty only if a tapped row's tag was an empty string, since the field starts at
                // "0".
                if (TextUtils.isEmpty(mPayMethod)) {
                    ToastUtil.show(BaseApplication.context, "请选择支付方式");
                } else {

                    // Maps the code to the payment constant. A code matching no branch keeps the
                    // previous payMethod, which is ALIPAY at first.
                    if (TextUtils.equals(mPayMethod, "0")) {
                        payMethod = ALIPAY;
                    } else if (TextUtils.equals(mPayMethod, "1")) {
                        payMethod = WXPAY;
                    } else if (TextUtils.equals(mPayMethod, "2")) {
                        payMethod = BBNPAY;
                    } else if (TextUtils.equals(mPayMethod, "3")) {
                        payMethod = HCM_COIN;
                    } else if (TextUtils.equals(mPayMethod, "4")) {
                        payMethod = YUER;
                    }

                    // Coin and wallet-balance payments need the security password first. The
                    // request is deferred, and the flow continues in onSpasswdCheckSuccess.
                    if (TextUtils.equals(HCM_COIN, payMethod)
                            || TextUtils.equals(YUER, payMethod)) {
                        // Text passed to checkSpasswd as the second argument, next to the dialog
                        // title.
                        String content = "购买创业会员399元";
                        checkSpasswd("验证安全密码", content);
                    } else {
                        doRecharge(payMethod);
                    }

                }
                break;
        }
    }

    @Override
    protected void onSpasswdCheckSuccess() {
        // Uses the payMethod field saved by onClick before the password check started.
        doRecharge(payMethod);
    }

    @SuppressWarnings("unchecked")
    private void doRecharge(final String payMethod) {

        // JSON errors are only logged, and the request is still sent with whatever fields were
        // added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("payment", payMethod);
            obj.put("client", "mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // WeChat and its H5 variant share the JSRE_WxPay response type; the other three methods
        // use JSRE_NEW.
        if (TextUtils.equals(payMethod, WXPAY) || TextUtils.equals(payMethod, BBNPAY)) {


            // Tagged with the activity so that onDestroy can cancel the request. The endpoint path
            // embeds the current user id from Api.getUID().
            OkGo.<JSR_NEW<JSRE_WxPay>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/bevip").tag(this).upJson(obj).execute(new HcmCallBack<JSRE_WxPay>() {
                @Override
                public void onHcmSuccess(Response<JSR_NEW<JSRE_WxPay>> response) {
                    // isOk lets the launcher run only if reading the response succeeded. A missing
                    // body or dat makes the read throw, and the exception message is shown as a
                    // toast instead.
                    boolean isOk = false;
                    try{
                        // BBNPAY keeps the H5 URL for easyWxPay4H5; WXPAY keeps the app-pay params
                        // for easyWxPay. Both fields come from Av_Pay.
                        if(TextUtils.equals(payMethod, Av_Pay.BBNPAY))
                            h5pay_url = response.body().dat.h5pay_url;
                        else
                            pay_params4wx = response.body().dat.params;

                        isOk = true;
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.show(e.getMessage());
                    }

                    if(isOk) {
                        if (TextUtils.equals(payMethod, Av_Pay.BBNPAY)) {
                            easyWxPay4H5();
                        } else {
                            easyWxPay();
                        }
                    }

                }

                @Override
                public void onStart(Request<JSR_NEW<JSRE_WxPay>, ? extends Request> request) {
                    super.onStart(request);
                    // The progress dialog covers the whole request, from onStart until onFinish
                    // dismisses it.
                    ProgressDialogUtil.showProgressDialog(Av_BuyVip.this);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ProgressDialogUtil.dismiss();
                }

                @Override
                protected Class putConvertClass() {
                    return JSRE_WxPay.class;
                }

            });


        }else{

            // Handles Alipay, coin and wallet balance, which all share the JSRE_NEW response type.
            OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/bevip").tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_NEW>() {

                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                            // Only Alipay needs further steps: its params go to easyAlipay. For
                            // coin and balance, a successful response counts as a finished
                            // purchase right away.
                            if(TextUtils.equals(payMethod, Av_Pay.ALIPAY)) {
                                pay_params = response.body().dat.params;
                                easyAlipay();
                            }else{//我的钱包余额和惠聚币
                                onPaySuccess();
                            }
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                            super.onStart(request);
                            ProgressDialogUtil.showProgressDialog(Av_BuyVip.this);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ProgressDialogUtil.dismiss();
                        }
                    });
        }


    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, so their callbacks do not update a
        // screen that is already destroyed.
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    protected void onPaySuccess() {
        ToastUtil.show("购买创业会员成功！");
        // Result 7778 tells the calling screen that the membership was bought, and the activity
        // then closes.
        this.setResult(7778);
        finish();
    }



    @Override
    protected void onPayWaitCheck() {
        // Result 7779 marks a payment whose outcome still awaits checking. The screen closes
        // without a success toast.
        this.setResult(7779);
        finish();
    }

    //支付失败
    @Override
    protected void onPayErr(String msg) {
        super.onPayErr(msg);
    }
}
