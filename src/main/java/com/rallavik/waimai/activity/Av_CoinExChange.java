/*
 * Lets the user transfer out coins: the cached account balance is shown, the typed amount is
 * checked against 1 and against that balance, and a PasswordKeypad then collects a six-character
 * password. That password and the amount are posted as a redeem request, and the server result is
 * recorded in state and passed to the keypad. When the keypad reports success, the amount is
 * subtracted from the cached account after 500 ms, saved to Hawk under "tmp_coin" and announced
 * with a PayEvent, and Av_CoinExChangeState is opened. coinStr is set in onClick and read by both
 * the request and the success path.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mock.alipay.PasswordKeypad;
import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.PayEvent;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

/**
 * 进行猫豆兑换
 */

public class Av_CoinExChange extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp1)
    TextView mTvMyCoin;//猫豆
    @BindView(R.id.hcm_tmp2)
    EditText mEditExCoin;//提现的猫豆金额
    /**
     * Balance as a string, falling back to "0", and parsed with BigDecimal when the amount is
     * validated.
     */
    private String mMyCoin;

    private PasswordKeypad mKeypad;

    /**
     * Set by the redeem callbacks and read in the delayed success runnable, so it reflects the
     * last request's outcome.
     */
    private boolean state;
    /**
     * Trimmed amount from the last exchange click; used in the request body, the cache update and
     * the result screen.
     */
    private String coinStr;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_coin_exchange;
    }

    @Override
    protected View putHeadView() {
        // The back button's parent container serves as the header view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.猫豆转出);
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null) {
            mMyCoin = user.hcmcoin;
        }
        // Without a numeric fallback, the later new BigDecimal(mMyCoin) would throw on an empty
        // balance.
        if (TextUtils.isEmpty(mMyCoin)) {
            mMyCoin = "0";
        }
        mTvMyCoin.setText(mMyCoin + getString(R.string.个));

        mKeypad = new PasswordKeypad();
        mKeypad.setTheOkStr("申请成功!");
        mKeypad.setCallback(new com.mock.alipay.Callback() {
            @Override
            public void onInputCompleted(CharSequence psd) {//输入完成的密码
                // Input of any other length is ignored, so no request is sent.
                if (!TextUtils.isEmpty(psd) && psd.length() == 6) {
                    doExChange(psd.toString());
                }
            }

            @Override
            public void onCancel() {
                Utils.syso("cancel");
            }

            @Override
            public void onPasswordCorrectly() {//密码输入正确
                mKeypad.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful last request updates the cache and navigates;
                        // otherwise the runnable does nothing.
                        if (state) {
                            //操作成功,手动刷新用户信息到缓存
                            try {
                                Data user = AccountInfo.getInstance().loadAccount();
                                if (user != null) {
                                    // Example: a cached balance of "120" and coinStr "20" are
                                    // saved as "100".
                                    BigDecimal old = new BigDecimal(user.hcmcoin);
                                    BigDecimal _new = new BigDecimal(coinStr);
                                    user.hcmcoin = old.subtract(_new).toString();
                                    AccountInfo.getInstance().saveAccount(user);
                                    //跳成功
                                    Hawk.put("tmp_coin", coinStr);
                                    EventBus.getDefault().post(new PayEvent(true));
                                    startActivity(new Intent(Av_CoinExChange.this, Av_CoinExChangeState.class));
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onForgetPassword() {
                mKeypad.dismiss();
                startActivity(new Intent(Av_CoinExChange.this, Av_ForgetTakeOffPwd.class));
            }
        });
    }

    /**
     * 猫豆兑换进行网络请求
     *
     * @param pwd 提现密码
     */
    private void doExChange(String pwd) {
        // The path contains the current user id from Api.getUID().
        OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin/redeem")
                .tag(this)
                .upJson("{\"spasswd\":\"" + pwd + "\",\"amount\":\"" + coinStr + "\"}")
                .execute(new HcmCallBack<String>() {
                    @Override
                    protected boolean isString() {
                        return true;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                        state = true;
                        // The keypad's reaction to this flag leads to onPasswordCorrectly on
                        // success.
                        mKeypad.setPasswordState(true);
                    }

                    @Override
                    protected void onHcmErr(Response<JSR_NEW<String>> response) {
                        state = false;
                        // The server's message is passed to the keypad for display.
                        mKeypad.setPasswordState(false, response.body().msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks do not touch the keypad
        // after destroy.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.title_back, R.id.hcm_doexcharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_doexcharge://转出
                try {
                    // Stored in the field because the keypad callback and doExChange later read
                    // it.
                    coinStr = mEditExCoin.getText().toString().trim();
                    if (TextUtils.isEmpty(coinStr)) {
                        ToastUtil.show("未输入转出数额");
                        return;
                    }
                    // Non-numeric input throws here. The exception is caught below, where the
                    // user is shown a message.
                    BigDecimal tmpOne = new BigDecimal(coinStr);
                    BigDecimal tmpTwo = BigDecimal.valueOf(1);
                    // Example: "0.5" compares below 1 and is rejected, while "1" passes.
                    if (tmpOne.compareTo(tmpTwo) == -1) {
                        ToastUtil.show("兑换数额（大于 1 的整数）");
                        return;
                    }

                    BigDecimal tmpNow = new BigDecimal(mMyCoin);
                    // Example: with a balance of "10", an amount of "12" compares above it and is
                    // rejected.
                    if (tmpOne.compareTo(tmpNow) == 1) {
                        ToastUtil.show("兑换数额（剩余猫豆不足）");
                        return;
                    }

                    // The keypad appears only after every check has passed.
                    mKeypad.setTheContent("转出猫豆" + coinStr + "个");
                    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("兑换数额（大于 1 的整数）");
                }
                break;
        }
    }
}
