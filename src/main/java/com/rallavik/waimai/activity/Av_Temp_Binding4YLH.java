/*
 * Collects an id and a mobile number and binds them to the member's account through the
 * member/bdylh endpoint. onClick checks the input, then doBind posts both values as JSON. On a
 * "success" code it returns them to the caller with result code 7777 and closes; any other outcome
 * stays on the screen with a toast or a log line. The register button only opens TuanActivity on a
 * web registration page.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Av_Temp_Binding4YLH extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_bylh_id)
    EditText mEdit_id;
    @BindView(R.id.hcm_bylh_phone)
    EditText mEdit_phone;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {

        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_temp_binding4ylh;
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
        // The title comes from a string resource, and initData is empty, so nothing loads until
        // the bind button is pressed.
        mTitleTv.setText(getString(R.string.绑定云联惠));
        initData();
    }
    private void initData() {
    }

    private void doBind(String id, String phone) {
        // The dialog is dismissed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);

        JSONObject obj = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with whatever was
        // put.
        try {
            obj.put("ylh_id", id);
            obj.put("ylh_mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest2("member/bdylh", data, new RequestParams(), new MyHttpRequestCallback(){
            @Override
            public void onSuccess(String response) {
                ProgressDialogUtil.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code "success" counts as bound. Any other code shows the server's msg,
                    // and a body that cannot be parsed shows a failure toast.
                    if(TextUtils.equals(obj.optString("code"), "success")){
                        ToastUtil.show(getApplicationContext(), "绑定成功");

                        // The caller receives the entered values as extras "id" and "mobile" along
                        // with result code 7777.
                        Intent it = new Intent();
                        it.putExtra("id", id);
                        it.putExtra("mobile", phone);
                        setResult(7777, it);
                        finish();
                    }else{
                        ToastUtil.show(getApplicationContext(), obj.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(getApplicationContext(), "绑定失败");
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // A transport failure only closes the dialog and prints the message; the user sees
                // no toast.
                System.out.println("oreo bind erre : "+msg);
            }
        });

    }

    @OnClick({R.id.title_back, R.id.hcm_bylh_2regist,R.id.hcm_bylh_2bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_bylh_2regist:
                // Opens the registration page in TuanActivity with title and url extras; no result
                // comes back here.
                Intent intent = new Intent(this, TuanActivity.class);
                intent.putExtra("title", "云联惠注册");
                intent.putExtra("url", "http://uc.yunlianhui.cn/index.php/Register/registerOne.html");
                startActivity(intent);
                break;
            case R.id.hcm_bylh_2bind:
                // Both inputs are trimmed before the checks, so input made only of whitespace
                // counts as empty.
                String id = mEdit_id.getText().toString().trim();
                String phone = mEdit_phone.getText().toString().trim();

                if(TextUtils.isEmpty(id)){
                    ToastUtil.show(getApplicationContext(), "id为空，请填写");
                    break;
                }if(TextUtils.isEmpty(phone)||!Utils.isMobileNumber(phone)){
                    ToastUtil.show(getApplicationContext(), "手机号不正确，请填写");
                    break;
                }
                doBind(id, phone);
                break;
        }
    }
}
