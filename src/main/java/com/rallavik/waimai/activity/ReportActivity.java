package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Reporting a shop. Shows the "shopName" and "order_id" it is handed; the order id is absent when
 * opened from the shop page.
 */
public class ReportActivity extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("举报商家");
        String orderId = getIntent().getStringExtra("order_id");
        // shopName may arrive as a CharSequence, so it is not read with getStringExtra.
        ((TextView) findViewById(R.id.hcm_plain_info)).setText(getIntent().getCharSequenceExtra("shopName")
                + (TextUtils.isEmpty(orderId) ? "" : "\n订单号：" + orderId));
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
