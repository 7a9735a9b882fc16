package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Shown instead of the shared shops to a user who is not a member ("isvip" other than "1").
 */
public class Av_VipTips extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("共享商铺");
        ((TextView) findViewById(R.id.hcm_plain_info)).setText("共享商铺仅对创业会员开放，请先升级会员");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_plain_info;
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
