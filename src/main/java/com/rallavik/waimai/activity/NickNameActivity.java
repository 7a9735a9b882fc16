/*
 * Lets the user change their nickname. A text watcher checks the input on every edit and enables
 * or disables the confirm button. The confirm click reads the text, rejects an empty name, and
 * posts it to the update endpoint. On success the server's message is shown, a shared global flag
 * is set and the screen closes; a failure does nothing.
 */
package com.rallavik.waimai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.nickname_name_et)
    EditText mNameEt;
    @BindView(R.id.nickname_sure_tv)
    TextView mSureTv;
    /**
     * Written by the confirm click and read by requestNickName, so the request always sends the
     * text as it was at the moment of the click.
     */
    String nickname;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected View putHeadView() {
        // The title bar is the back button's parent, so mBackIv must already be bound when this
        // runs.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.修改用户名);
        mRightTv.setVisibility(View.GONE);
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The tip view is looked up by id on each change rather than bound as a field.
                TextView tv = (TextView) findViewById(R.id.hcm_nikename_tip);
                // The whole text is re-checked on every edit. Failing text turns the tip red and
                // disables confirm; passing text restores the tip colour and enables it.
                if (!Utils.isNikeName(editable.toString())) {
                    tv.setTextColor(Color.RED);
                    mSureTv.setEnabled(false);
                } else {
                    tv.setTextColor(Color.parseColor("#999999"));
                    mSureTv.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.nickname_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.nickname_sure_tv:
                nickname = mNameEt.getText().toString();
                // An empty name shows a toast and stops here without sending a request.
                if (Utils.isEmpty(nickname)) {
                    Toast.makeText(NickNameActivity.this, R.string.昵称为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                requestNickName("member/updatename");
                break;
        }
    }

    //用户修改昵称
    private void requestNickName(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The key is always present, and the value is the nickname read at the click.
            obj.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(NickNameActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    // Sets the static Global.Tag before this screen closes, so other screens can
                    // read it afterwards.
                    Global.Tag = "isLogin";
                    NickNameActivity.this.finish();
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
