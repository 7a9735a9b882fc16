/*
 * Shows the order number from the "order_id" extra at once. It then posts that id to paotui/detail
 * and, on success, replaces the text with one multi-line summary built from the returned
 * WaiMaiData. Everything appears in the single TextView mInfoTv. A failed request leaves only the
 * order number on screen.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.WaimaiRequestCallback;
import com.rallavik.waimai.model.WaiMaiData;
import com.rallavik.waimai.model.WaiMaiResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Errand order details, opened with "order_id" and "from". Loads the errand from paotui/detail
 * (WaiMaiData) and shows its type, state, time, address, contact, note, amounts, photos, voice note,
 * runner and rating.
 */
public class RunOrderDetailsActivity extends BaseActivity {

    private TextView mInfoTv;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("订单详情");
        mInfoTv = (TextView) findViewById(R.id.hcm_plain_info);
        // This placeholder keeps the screen from being blank while the request is running.
        mInfoTv.setText("订单号：" + getIntent().getStringExtra("order_id"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestDetail("paotui/detail");
    }

    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", getIntent().getStringExtra("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text {"order_id": id}. response.data goes straight to show, so show
        // relies on the server returning a data object for this order.
        HttpRequestUtil.request(api, obj.toString(), new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                show(response.data);
            }

            // Failures are ignored, and the screen keeps the order number set in initViewOrData.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void show(WaiMaiData d) {
        // Any type that is not "buy" or "song", null included, is shown as 帮我办.
        String type = "buy".equals(d.type) ? getString(R.string.帮我买) : "song".equals(d.type) ? "帮我送" : "帮我办";
        String status;
        // order_status maps as follows: "0" gives 订单待接单, "1" or "2" gives 订单已接单, "3" the courier
        // string, "4" 送达 and "8" 已完成. Any other value, null included, falls through to 已取消.
        if ("0".equals(d.order_status)) {
            status = getString(R.string.订单待接单);
        } else if ("1".equals(d.order_status) || "2".equals(d.order_status)) {
            status = getString(R.string.订单已接单);
        } else if ("3".equals(d.order_status)) {
            status = getString(R.string.配送员正在送餐);
        } else if ("4".equals(d.order_status)) {
            status = getString(R.string.送达);
        } else if ("8".equals(d.order_status)) {
            status = "已完成";
        } else {
            status = "已取消";
        }
        // The 钱 string resource is put before each of the four amounts below.
        String money = getString(R.string.钱);
        StringBuilder sb = new StringBuilder();
        // Recipient details are added only for "song" errands. The other fields are appended as
        // they come, so a null String field shows as the text "null".
        sb.append("订单号：").append(d.order_id)
                .append("\n类型：").append(type)
                .append("\n状态：").append(status).append("，").append("1".equals(d.pay_status) ? "已支付" : "未支付")
                .append("\n时间：").append(Utils.convertDate(d.pei_time, "MM/dd HH:mm"))
                .append("\n地址：").append(d.addr).append(d.house)
                .append("\n联系人：").append(d.contact).append(" ").append(d.mobile)
                .append("song".equals(d.type) ? "\n收件：" + d.o_addr + d.o_house + " " + d.o_contact + " " + d.o_mobile : "")
                .append("\n备注：").append(d.intro)
                .append("\n跑腿费：").append(money).append(d.paotui_amount)
                .append("\n小费：").append(money).append(d.reward_amount)
                .append("\n红包：").append(money).append(d.hongbaos)
                .append("\n合计：").append(money).append(d.total_price);
        // A null or empty photo list adds no line. Otherwise only the count is shown: three photos
        // give 照片：3张.
        if (d.photo != null && !d.photo.isEmpty()) {
            sb.append("\n照片：").append(d.photo.size()).append("张");
        }
        // The voice line appears only when voice_time is non-empty, with "s" added after the
        // number.
        if (!TextUtils.isEmpty(d.voice_time)) {
            sb.append("\n语音：").append(d.voice_time).append("s");
        }
        // This relies on d.staff being present. Only a non-empty staff name adds the runner line.
        if (!TextUtils.isEmpty(d.staff.name)) {
            sb.append("\n接单员：").append(d.staff.name).append(" ").append(d.staff.mobile);
        }
        // The rating line appears only when the response carries a comment object.
        if (d.comment != null) {
            sb.append("\n我的评价：").append(d.comment.score).append("星 ").append(d.comment.content);
        }
        mInfoTv.setText(sb.toString());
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
