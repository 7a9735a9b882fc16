/*
 * Result screen opened after a successful exchange. It shows the amount that Av_CoinExChange
 * stored under "tmp_coin", and after 3 seconds it switches mGp's background to the success image
 * and makes the amount visible. The back button finishes the screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;

/**
 * 猫豆兑换状态
 */

public class Av_CoinExChangeState extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp)
    View mGp;
    @BindView(R.id.hcm_tmp1)
    TextView mExchangeCoin;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_coin_excharge_state;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.兑换状态);
        // Shows "0" if nothing was stored under the key.
        mExchangeCoin.setText(Hawk.get("tmp_coin","0"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The unbinder nulls these fields, so the checks skip the update if the bindings
                // were cleared before the 3-second delay ended.
                if (mGp != null) {
                    mGp.setBackgroundResource(R.mipmap.hcm_coin_excharge_ok);
                }
                if(mExchangeCoin!=null){
                    mExchangeCoin.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
