/*
 * Lets the user send an entered amount to a recipient mobile number passed in the launching
 * intent, paying with one of four options shown as radio icons. Tapping an option row stores that
 * view's tag in mPayMethod and toggle redraws the icons. Tapping the recharge button checks the
 * amount, maps the option to a payment name, and either asks for the security password first or
 * posts at once. doRecharge sends the payment JSON to the server and, by payment name, hands the
 * returned parameters to the inherited Alipay or WeChat flow or shows the success view;
 * onPaySuccess also leads to payOk.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.YinMaoDouDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSRE_WxPay;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Av_Recharge2Shop extends Av_Pay {

    /**
     * Recipient mobile from the intent extra, sent as gather_mobile; it stays null if the extra is
     * absent.
     */
    private String gather_mobile;
    /**
     * Sender mobile copied from the saved account; it stays null when no account is loaded.
     */
    private String        transfer_mobile;
    /**
     * Trimmed amount text saved before the password check, so onSpasswdCheckSuccess can parse it
     * again without reading the edit box.
     */
    private String mRechargeCoin;
    /**
     * Option index as a string, "0" to "3", taken from the tapped row's tag; with no tap it stays
     * "0", which maps to alipay.
     */
    private String mPayMethod = "0";
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_recharge_money)
    EditText mEditRechargeMoney;
    @BindView(R.id.hcm_tmp12)
    TextView mTvYinmaodouSelect;
    @BindViews({R.id.hcm_coin_4alipay_iv, R.id.hcm_coin_4coin_iv, R.id.hcm_coin_4weixin_iv, R.id.hcm_coin_4money_iv})
    List<ImageView> mRadios;
    private String qrcode_type;
    private String shopName;
    private PopupWindow mPopYinMaoDou;
    private BaseQuickAdapter<Integer, BaseViewHolder> recViewAdapter;
    private List<Integer> yingmaodouSelectData = new ArrayList<>();
    private View           customView;
    private int mInt4SelectYingMaodou;
    /**
     * Payment name sent to the server; set on each recharge tap and read again after the password
     * check.
     */
    private String     mStr4payMethod = YUER;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        super.initViewOrData(savedInstanceState);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_recharge2shop;
    }

    @Override
    protected View putHeadView() {
        // Gives the base class the container that holds the back icon.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        gather_mobile = getIntent().getStringExtra("gather_mobile");
        shopName = getIntent().getStringExtra("title");
        qrcode_type = getIntent().getStringExtra("qrcode_type");

        // The title falls back to the default text when the title extra is missing or empty, since
        // TextUtils.isEmpty treats null as empty.
        mTitleTv.setText(TextUtils.isEmpty(shopName) ? "转账" : shopName);
        if (TextUtils.equals("user", qrcode_type)) {
        } else if (TextUtils.equals("shop", qrcode_type)) {
        }


        // With no saved account, transfer_mobile keeps its earlier value.
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null){
            transfer_mobile = user.mobile;
        }

        initData();
    }




    private void initData() {
    }





    /**
     * Both branches post the same JSON to the same endpoint; they differ only in the response
     * model and in what is done with it on success. The request is tagged with this activity so
     * onDestroy can cancel it.
     */
    private void doRecharge(final double money, final String payMethod) {
        JSONObject obj = new JSONObject();
        // A failure while filling the object is only printed, and the request is still sent with
        // whatever keys were added; org.json also drops a key whose value is null, such as
        // transfer_mobile when no account was loaded.
        try {
            obj.put("payment", payMethod);
            obj.put("amount", money);
            obj.put("client", "mobile");
            obj.put("transfer_mobile", transfer_mobile);
            obj.put("gather_mobile", gather_mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.equals(payMethod, WXPAY)) {
            OkGo.<JSR_NEW<JSRE_WxPay>>post(Api.BASE_URL_NEW + "/api/cloud/alipay")
                    .tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_WxPay>() {
                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_WxPay>> response) {
                            boolean isOk = false;
                            try {
                                // If the body or its dat part is missing, the exception is caught
                                // and its message shown as a toast, and isOk stays false so the
                                // WeChat payment is not started.
                                pay_params4wx = response.body().dat.params;
                                isOk = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(e.getMessage());
                            }
                            if (isOk) {
                                easyWxPay();
                            }
                        }

                        @Override
                        protected Class putConvertClass() {
                            return JSRE_WxPay.class;
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_WxPay>, ? extends Request> request) {
                            super.onStart(request);
                            // The progress dialog opens when the request starts and closes in
                            // onFinish, which runs after success or failure.
                            ProgressDialogUtil.showProgressDialog(Av_Recharge2Shop.this);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ProgressDialogUtil.dismiss();
                        }
                    });

        } else {
            OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/api/cloud/alipay")
                    .tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_NEW>() {
                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                            // Alipay needs the returned params before easyAlipay runs; coin and
                            // balance payments are finished by the server call itself, so success
                            // goes straight to payOk; any other name does nothing here.
                            if (TextUtils.equals(payMethod, "alipay")) {
                                pay_params = response.body().dat.params;
                                easyAlipay();
                            } else if (TextUtils.equals(payMethod, "hcmcoin") || TextUtils.equals(payMethod, YUER)) {
                                payOk();
                            }
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                            super.onStart(request);
                            ProgressDialogUtil.showProgressDialog(Av_Recharge2Shop.this);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ProgressDialogUtil.dismiss();
                        }
                    });

        }
    }




    /**
     * Marks exactly one icon as selected according to mPayMethod; a value outside "0" to "3", such
     * as a null tag, matches no case and leaves the icons as they are.
     */
    private void toggle() {

        switch (mPayMethod) {
            case "0":
                mRadios.get(0).setImageResource(R.mipmap.report_selected);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                break;
            case "1":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_selected);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                break;
            case "2":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_selected);
                mRadios.get(3).setImageResource(R.mipmap.report_nomal);
                break;
            case "3":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                mRadios.get(3).setImageResource(R.mipmap.report_selected);
                break;
        }
    }


    private void initPop() {
        if (mPopYinMaoDou == null) {
            customView = View.inflate(this, R.layout.hcm_recycleview, null);   // 加载自定义的布局文件
            mPopYinMaoDou = new PopupWindow(this);
            mPopYinMaoDou.setContentView(customView);

            mPopYinMaoDou.setWidth(Utils.dip2px(this, 113));
            mPopYinMaoDou.setHeight(Utils.dip2px(this, 163));

            mPopYinMaoDou.setFocusable(true);   // 得到 popWindow焦点
            mPopYinMaoDou.setOutsideTouchable(true);   // 点击popWindow外部可关闭

            initPopTag();
        }

    }

    private void initPopTag() {
        final RecyclerView recView = (RecyclerView) customView;

        recView.setLayoutManager(new LinearLayoutManager(this));
        recView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recViewAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.cview_text) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.setText(R.id.hcm_tmp, "" + item);
            }
        };

        recViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mPopYinMaoDou != null && mPopYinMaoDou.isShowing())
                    mPopYinMaoDou.dismiss();

                mTvYinmaodouSelect.setText(adapter.getItem(position) + " 个");
                mInt4SelectYingMaodou = (int) adapter.getItem(position);
            }
        });

        recView.setAdapter(recViewAdapter);
    }


    private void initYingMaoDaoSelectData(String rechargeMoney) {
        BigDecimal rechargeMoneyBG = new BigDecimal(rechargeMoney);
        BigDecimal ymd = new BigDecimal("用户当前的猫豆");
        Utils.syso("count : recharge=" + rechargeMoneyBG.doubleValue() + " __ ymd=" + ymd.doubleValue());

        mTvYinmaodouSelect.setEnabled(true);
        if (rechargeMoneyBG.compareTo(new BigDecimal(20)) == -1) {
            mTvYinmaodouSelect.setText("不可用");
            mTvYinmaodouSelect.setTag("订单金额满20起");
        } else if (ymd.compareTo(new BigDecimal(10)) == -1) {
            mTvYinmaodouSelect.setText("不可用");
            mTvYinmaodouSelect.setTag("银猫豆数量大于10（含）");
        } else {
            String bili = "0.2";
            double canSelectMax = rechargeMoneyBG.multiply(new BigDecimal(bili)).doubleValue();
            for (int i = 10; i <= canSelectMax && i <= 1000; i += 10) {
                if (i > ymd.intValue()) break; // 不超过现有银猫豆数量
                yingmaodouSelectData.add(i);
                Utils.syso("han : " + i);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.hcm_coin_4alipay, R.id.hcm_dorecharge, R.id.hcm_coin_4coin, R.id.hcm_coin_4money, R.id.hcm_coin_4weixin, R.id.hcm_tmp13, R.id.hcm_tmp12})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp12:
                // A non-empty tag holds the reason the selector cannot be used and is shown as a
                // long toast; otherwise the popup opens under the selector, but only if it was
                // created.
                String msg = (String) view.getTag();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showLong(msg);
                } else {
                    if (mPopYinMaoDou != null)
                        mPopYinMaoDou.showAsDropDown(mTvYinmaodouSelect);
                }
                break;

            case R.id.hcm_tmp13:
                new YinMaoDouDialog(this).show();
                break;

            case R.id.hcm_coin_4alipay:
            case R.id.hcm_coin_4weixin:
            case R.id.hcm_coin_4money:
            case R.id.hcm_coin_4coin:
                // The tag of the option row decides the method, so each row's tag must be one of
                // "0" to "3" for toggle and the mapping below to match it.
                mPayMethod = (String) view.getTag();
                toggle();
                break;

            case R.id.hcm_dorecharge:
                String moneyStr = mEditRechargeMoney.getText().toString().trim();
                double money = Utils.toDouble(moneyStr);

                // For example, "0.5" gives 0.5, which is below 1, so the tap only shows a toast
                // and nothing is sent.
                if (money < 1) {
                    ToastUtil.show(BaseApplication.context, "必须支付1元以上的金额");
                    return;
                }

                if (TextUtils.isEmpty(mPayMethod)) {
                    ToastUtil.show(BaseApplication.context, "请选择支付方式");
                    return;
                }

                // The default of hcmcoin covers a value outside "0" to "3"; for example "2"
                // becomes wxpay and "3" becomes YUER.
                mStr4payMethod = "hcmcoin";
                if (TextUtils.equals(mPayMethod, "0")) {
                    mStr4payMethod = "alipay";
                } else if (TextUtils.equals(mPayMethod, "1")) {
                    mStr4payMethod = "hcmcoin";
                } else if (TextUtils.equals(mPayMethod, "2")) {
                    mStr4payMethod = "wxpay";
                } else if (TextUtils.equals(mPayMethod, "3")) {
                    mStr4payMethod = YUER;
                }
                mRechargeCoin = moneyStr;
                // Payments matching HCM_COIN or YUER first ask for the security password, with a
                // prompt such as the shop name and the amount "25"; the request is sent later from
                // onSpasswdCheckSuccess.
                if (TextUtils.equals(HCM_COIN, mStr4payMethod)
                        || TextUtils.equals(YUER, mStr4payMethod)) {

                    String content = (TextUtils.isEmpty(shopName) ? "转账" : "转账给【"+shopName + "】") + moneyStr + "元";
                    checkSpasswd("验证安全密码", content);
                } else {

                    doRecharge(money, mStr4payMethod);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onSpasswdCheckSuccess() {
        // Runs after the base class accepts the password, so it depends on mRechargeCoin and
        // mStr4payMethod having been set by the recharge tap just before.
        double money = Utils.toDouble(mRechargeCoin);
        doRecharge(money, mStr4payMethod);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback updates the screen after
        // it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Shows the success view and closes the screen 3000 ms later unless it is already closing; any
     * exception, such as a missing success view, is only printed.
     */
    private void payOk() {
        try {
            findViewById(R.id.hcm_recharge_ok_view).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing())
                        finish();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaySuccess() {
        // The base class calls this hook after an external payment succeeds, and it ends the same
        // way as a coin or balance payment.
        payOk();
    }


}
