/*
 * Shows the user's coin balance and the latest coin log entries, and opens the recharge, exchange
 * and record screens. initViewOrData registers for PayEvent and calls initView, which sets the
 * title and calls initCoinData. That sends the balance request and, without waiting, the log
 * request from initData. A PayEvent with isOk set runs both requests again, and onDestroy cancels
 * the tagged requests and unregisters from the event bus.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Av_MyCoin extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp7)
    TextView mTvCoin;
    @BindView(R.id.hcm_tmp8)
    ViewGroup mGpCoins;

    private String mMyCoin;


    @Nullable
    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_coin;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Registers by method name and event type, so ReflashData receives each posted PayEvent
        // until onDestroy unregisters.
        EventBus.getDefault().register(this, "ReflashData", PayEvent.class);
        initView();
    }

    public void ReflashData(PayEvent event) {
        // Events with isOk false are ignored and leave the shown data as it is.
        if (event.isOk)
            initCoinData();
    }


    @OnClick({R.id.title_back, R.id.hcm_tmp4, R.id.hcm_tmp5, R.id.hcm_tmp6, R.id.hcm_tmp7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp5://猫豆兑换
                final Data mData = AccountInfo.getInstance().loadAccount();
                // Exchange needs a safe password; an account with an empty spasswd goes to
                // Av_SetTakeOffPwd with status "3" instead.
                boolean hasSetPwd = !TextUtils.isEmpty(mData.spasswd);
                if (hasSetPwd) {
                    startActivity(new Intent(this, Av_CoinExChange.class));
                } else {
                    Intent it = new Intent(this, Av_SetTakeOffPwd.class);
                    it.putExtra("status", "3");
                    startActivity(it);
                }
                break;
            case R.id.hcm_tmp6://猫豆纪录
                startActivity(new Intent(this, Av_MyCoinList.class));
                break;
            // hcm_tmp4 and the balance text hcm_tmp7 both open recharge.
            case R.id.hcm_tmp4:
            case R.id.hcm_tmp7://猫豆充值
                startActivity(new Intent(this, Av_CoinRecharge.class));
                break;
            default:
                break;
        }
    }


    private void initView() {
        mTitleTv.setText(R.string.我的猫豆);
        initCoinData();
    }

    private void initCoinData() {
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin")
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    protected boolean isArray() {
                        return true;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        List<JSRE_NEW> dat = response.body().dat;
                        // An empty list or a blank hcmcoin shows "0" plus the unit; a first entry
                        // with hcmcoin "25" shows "25" plus the unit.
                        JSRE_NEW result = dat.isEmpty() ? null : dat.get(0);
                        if (result == null || TextUtils.isEmpty(result.hcmcoin))
                            mTvCoin.setText("0" + getString(R.string.个));
                        else
                            mTvCoin.setText(result.hcmcoin + getString(R.string.个));
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {
                        // The loading text stays until onHcmSuccess replaces it with the balance.
                        mTvCoin.setText("获取中...");
                    }
                });
        // The log request is sent right after the balance request, so the two run at the same time
        // and each fills its own view.
        initData();


    }

    private void initData() {
        // The scale=3 query parameter is sent as written.
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW + "/user/" + Api.getUID() + "/hcmcoin/logs?scale=3")
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    protected boolean isArray() {
                        return true;
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        try {
                            // Clearing first makes a reload after a PayEvent replace the rows
                            // instead of adding to them.
                            mGpCoins.removeAllViews();
                            for (JSRE_NEW tmpData : response.body().dat) {
                                View child = getLayoutInflater().inflate(R.layout.adapter_my_coins_list_item, mGpCoins, false);
                                ((TextView) child.findViewById(R.id.hcm_coins_item_msg)).setText(tmpData.desc);
                                ((TextView) child.findViewById(R.id.hcm_coins_item_date)).setText(tmpData.create_at);
                                CharSequence amountStr = tmpData.amount;
                                Double tmpAmount = Utils.toDouble(tmpData.amount);
                                // A negative amount such as "-5" is wrapped in a font tag with
                                // colour #323232; other amounts keep the TextView's own style.
                                if (tmpAmount < 0) {
                                    amountStr = Html.fromHtml("<font color=\"#323232\">" + amountStr + "</font>");
                                }
                                ((TextView) child.findViewById(R.id.hcm_coins_item_price)).setText(amountStr);
                                mGpCoins.addView(child);
                                // A divider follows every row, the last one included.
                                View line = getLayoutInflater().inflate(R.layout.include_line, mGpCoins, false);
                                mGpCoins.addView(line);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {
                        super.onStart(request);
                        // The group is transparent while loading; onFinish sets it to white.
                        mGpCoins.setBackgroundColor(ResUtil.getColor(R.color.transparent));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mGpCoins.setBackgroundColor(ResUtil.getColor(R.color.white));
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);

    }
}
