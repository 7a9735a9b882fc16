package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback screen, opened without extras by a logged-in user: the text typed is sent with
 * member/feedback, and the screen closes once the server has it.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * What an empty text is refused with, and the API the text is sent with (ReportActivity sends a
     * report instead).
     */
    protected int emptyText = R.string.feedback_empty;
    protected String api = "member/feedback";

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.feedback_title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(FeedBackActivity.this, emptyText);
                    return;
                }
                requestFeedback(text);
            }
        });
    }

    private void requestFeedback(String text) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", text);
            putParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ToastUtil.show(FeedBackActivity.this, response.message);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * The fields sent beside the text: none for feedback.
     */
    protected void putParams(JSONObject obj) throws JSONException {
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_feedback;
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
