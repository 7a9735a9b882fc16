package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavik.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reporting a shop: the feedback form, whose text is sent as shop/report with the "order_id" and
 * "shopName" it is handed (the order id is absent when opened from the shop page); the screen shows
 * the server's message and closes.
 */
public class ReportActivity extends FeedBackActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        super.initViewOrData(savedInstanceState);
        emptyText = R.string.report_empty;
        api = "shop/report";
        ((TextView) findViewById(R.id.title_name)).setText(R.string.report_title);
        // shopName may arrive as a CharSequence, so it is not read with getStringExtra.
        ((EditText) findViewById(R.id.feedback_content)).setHint(getString(R.string.report_hint, getIntent().getCharSequenceExtra("shopName")));
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("order_id", getIntent().getStringExtra("order_id"));
        obj.put("shop_name", getIntent().getCharSequenceExtra("shopName"));
    }
}
