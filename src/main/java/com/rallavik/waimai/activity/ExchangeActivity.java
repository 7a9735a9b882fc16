/*
 * Lets the user enter a redemption code and send it to "member/hongbao/exchange". Tapping the
 * button trims the input. An empty code only shows a toast. Otherwise sn holds the code and
 * requestExchange posts it. On success the screen sets Global.Tag to "exchange" and closes. On
 * failure nothing is done and the screen stays open.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.exchange_input_code)
    EditText mInputCodeEt;

    @BindView(R.id.exchange_exchangebtn)
    Button mExchangeBtn;
    /**
     * Trimmed code from the last button tap, read by requestExchange when it builds the request
     * body.
     */
    String sn;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected View putHeadView() {
        return ((View)mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitleTv.setText(R.string.红包兑换);
        // This screen has no right-hand action, so that title text is hidden.
        mRightTv.setVisibility(View.GONE);
    }
    @OnClick({R.id.title_back, R.id.exchange_exchangebtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.exchange_exchangebtn:
                // Trimming means input made only of spaces counts as empty and sends no request.
                sn=mInputCodeEt.getText().toString().trim();
                if (Utils.isEmpty(sn)){
                    ToastUtil.show(this,"兑换码为空！");
                }else {
                    requestExchange("member/hongbao/exchange");
                }
                break;


        }
    }

    /**
     * 兑换码兑换
     */
    private void requestExchange(String api) {
        JSONObject obj = new JSONObject();
        try {

            // The body carries only the code, e.g. {"sn":"ABC123"}.
            obj.put("sn", sn);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The marker is set before finish, so it is in place by the time this screen
                    // closes.
                    Global.Tag="exchange";
                    ExchangeActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
