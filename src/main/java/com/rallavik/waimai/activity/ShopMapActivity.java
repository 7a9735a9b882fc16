package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Shop location. Shows the "title" it is handed over the coordinates "lat" and "lng".
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.hcm_plain_info)).setText("经纬度：" + getIntent().getStringExtra("lat") + ","
                + getIntent().getStringExtra("lng"));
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
