package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Shop navigation. Shows the shop name, address and coordinates it is handed ("type" names the
 * map app, "gaode").
 */
public class Av_Temp_ShopGuide extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("商家导航");
        // shopname may arrive as a CharSequence, so it is not read with getStringExtra.
        ((TextView) findViewById(R.id.hcm_plain_info)).setText(getIntent().getCharSequenceExtra("shopname")
                + "\n" + getIntent().getStringExtra("address")
                + "\n经纬度：" + getIntent().getStringExtra("lat") + "," + getIntent().getStringExtra("lng"));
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
