/*
 * Screen where the user enters an amount, picks one of three payment options and tops up the
 * account's coin balance. onClick stores the option from the tapped view's tag, and toggle redraws
 * the three radio images. The recharge button checks the input and calls doRecharge, which posts a
 * JSON request and passes the returned parameters to a payment routine inherited from Av_Pay. The
 * result comes back through onPaySuccess or onPayWaitCheck. Both broadcast a PayEvent and close
 * the screen after a delay, and onPaySuccess also adds the amount to the locally saved balance.
 * Requests carry this activity as their tag, so onDestroy can cancel them.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.PayEvent;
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

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

public class Av_CoinRecharge extends Av_Pay {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_recharge_money)
    EditText mEditRechargeMoney;

    /**
     * The id order here gives the list indexes 0, 1 and 2 that toggle() maps to pay methods "1",
     * "2" and "3".
     */
    @BindViews({R.id.hcm_coin_4alipay_iv, R.id.hcm_coin_4weixin_iv, R.id.hcm_coin_4weixin_iv4h5})
    List<ImageView> mRadios;

    /**
     * Holds the tag of the selected option view. "1", "2" and "3" select the radio image in toggle
     * and the payment string in onClick. The field starts at "1", the first option.
     */
    private String mPayMethod = "1";

    /**
     * The trimmed text the user entered. It is kept as a string so that payOk, which runs after
     * the asynchronous payment, can add it exactly with BigDecimal.
     */
    private String mRechargeCoin;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        super.initViewOrData(savedInstanceState);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_coin_recharge;
    }

    @Override
    protected View putHeadView() {
        // The back button's parent view serves as the header view handed to the base class.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.充值猫豆);
        initData();
    }

    private void initData() {
    }

    /**
     * Each known value marks one image selected and the other two normal; any other value leaves
     * all three unchanged.
     */
    private void toggle() {
        switch (mPayMethod) {
            case "1":
                mRadios.get(0).setImageResource(R.mipmap.report_selected);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                break;
            case "2":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_selected);
                mRadios.get(2).setImageResource(R.mipmap.report_nomal);
                break;
            case "3":
                mRadios.get(0).setImageResource(R.mipmap.report_nomal);
                mRadios.get(1).setImageResource(R.mipmap.report_nomal);
                mRadios.get(2).setImageResource(R.mipmap.report_selected);
                break;
        }
    }


    @OnClick({R.id.title_back, R.id.hcm_coin_4alipay, R.id.hcm_coin_4weixin, R.id.hcm_coin_4weixin4h5, R.id.hcm_dorecharge})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_coin_4alipay:
            case R.id.hcm_coin_4weixin:
            case R.id.hcm_coin_4weixin4h5:
                // The option views must carry String tags ("1", "2" or "3"); the cast throws for
                // any other tag type.
                mPayMethod = (String) view.getTag();
                toggle();
                break;

            case R.id.hcm_dorecharge:
                // Blank or whitespace-only input stops here with a toast, and no request is sent.
                String temp = mEditRechargeMoney.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    ToastUtil.show("请输入充值金额");
                    return;
                }
                // The parsed number goes into the request, while the raw text is saved in
                // mRechargeCoin for the local balance update.
                double money = Utils.toDouble(temp);
                if (TextUtils.isEmpty(mPayMethod)) {
                    ToastUtil.show(BaseApplication.context, "请选择支付方式");
                    return;
                }
                // Maps the selection to a payment string: "2" gives WXPAY, "3" gives BBNPAY and
                // anything else gives "alipay".
                String method = "alipay";
                if (TextUtils.equals(mPayMethod, "2")) {
                    method = WXPAY;
                } else if (TextUtils.equals(mPayMethod, "3")) {
                    method = BBNPAY;
                }
                // Saved before the request because payOk reads it later, after the payment
                // callback.
                mRechargeCoin = temp;
                doRecharge(money, method);
                break;
        }
    }

    private void doRecharge(double money, final String payMethod) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("payment", payMethod);
            obj.put("amount", money);
            // Only the "alipay" request carries the extra "client" field.
            if (TextUtils.equals("alipay", payMethod)) {
                obj.put("client", "mobile");
            }
        } catch (Exception e) {
            // A failed put is only logged, and the request still goes out with whatever fields
            // were added.
            e.printStackTrace();
        }

        // The two branches expect different response types: WXPAY and BBNPAY parse the data as
        // JSRE_WxPay, and the other methods parse it as JSRE_NEW.
        if (TextUtils.equals(payMethod, WXPAY) || TextUtils.equals(payMethod, BBNPAY)) {
            // The top-up endpoint is per user, built from the base URL and Api.getUID().
            OkGo.<JSR_NEW<JSRE_WxPay>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin/topup")
                    .tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_WxPay>() {
                        @Override
                        protected Class putConvertClass() {
                            return JSRE_WxPay.class;
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_WxPay>, ? extends Request> request) {
                            super.onStart(request);
                            // The progress dialog opens in onStart and closes in onFinish, so it
                            // is dismissed on both success and failure.
                            ProgressDialogUtil.showProgressDialog(Av_CoinRecharge.this);
                        }

                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_WxPay>> response) {
                            boolean isOk = false;
                            // If the body or its data is missing, the exception is caught and
                            // shown as a toast, isOk stays false, and no payment starts.
                            try {
                                if (TextUtils.equals(payMethod, Av_Pay.BBNPAY)) {
                                    // BBNPAY fills the inherited h5pay_url and WXPAY fills
                                    // pay_params4wx; the matching easyWxPay4H5 or easyWxPay call
                                    // below follows.
                                    h5pay_url = response.body().dat.h5pay_url;
                                } else {
                                    pay_params4wx = response.body().dat.params;
                                }
                                isOk = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(e.getMessage());
                            }

                            if (isOk) {
                                if (TextUtils.equals(payMethod, Av_Pay.BBNPAY)) {
                                    easyWxPay4H5();
                                } else {
                                    easyWxPay();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ProgressDialogUtil.dismiss();
                        }
                    });


        } else {
            //默认支付宝支付
            OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin/topup")
                    .tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_NEW>() {

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                            super.onStart(request);
                            ProgressDialogUtil.showProgressDialog(Av_CoinRecharge.this);
                        }

                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                            // "money" credits the balance at once through payOk, with no outside
                            // payment; "alipay" stores the returned params and starts easyAlipay.
                            // Any other value does nothing.
                            if (TextUtils.equals(payMethod, "money")) {
                                payOk();
                            } else if (TextUtils.equals(payMethod, "alipay")) {
                                pay_params = response.body().dat.params;
                                easyAlipay();
                            }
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
        // Cancels every pending request tagged with this activity, so no callback later shows
        // dialogs for a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    //支付成功, 更新本地账户猫豆
    private void payOk() {
        try {
            //修改猫豆
            Data user = AccountInfo.getInstance().loadAccount();
            if (user != null) {
                // Example: a saved balance of "10" plus an entered "5.5" gives "15.5" with exact
                // decimals. Non-numeric text throws and is caught below; the event, the
                // confirmation view and the delayed close are then skipped.
                BigDecimal old = new BigDecimal(user.hcmcoin);
                BigDecimal _new = new BigDecimal(mRechargeCoin);
                user.hcmcoin = old.add(_new).toString();
                AccountInfo.getInstance().saveAccount(user);
            }

            //刷新个人中心猫豆
            EventBus.getDefault().post(new PayEvent(true));

            //3s后: 关闭充值页面
            findViewById(R.id.hcm_recharge_ok_view).setVisibility(View.VISIBLE);
            // The Handler is created on the UI thread, so the close runs there after 3000 ms. The
            // isFinishing check skips finish if the user has already left.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPayWaitCheck() {
        try {
            // Refreshes listeners without changing the saved balance, then closes after 500 ms,
            // again only if the screen is not already finishing.
            EventBus.getDefault().post(new PayEvent(true));
            //0.5s后: 关闭充值页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaySuccess() {
        // A confirmed payment follows the same path as the "money" case: update the local balance,
        // notify, then close.
        payOk();
    }
}
