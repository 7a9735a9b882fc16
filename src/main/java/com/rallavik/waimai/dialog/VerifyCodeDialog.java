/*
 * Asks for an image code before requesting an SMS for the given mobile number. Each time the
 * dialog starts, it downloads a Base64-encoded image and shows it. Confirming posts the mobile
 * number and typed code to "magic/sendsms". Success notifies the listener and closes the dialog. A
 * rejected code or a failed request clears the input, shows a tip and loads a new image so the
 * user can retry.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONObject;

public class VerifyCodeDialog extends Dialog {
    Context context;
    OnSelecteTypeDialogListener selecteTypeDialogListener;
    String mobile, verifyCode;
    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.refresh_ll)
    LinearLayout mRefreshLl;
    @BindView(R.id.cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.verify_iv)
    ImageView mVerifyIv;

    public VerifyCodeDialog(Context context, String mobile, int theme, OnSelecteTypeDialogListener selecteTypeDialogListener) {
        super(context, theme);
        this.context = context;
        this.mobile = mobile;
        this.selecteTypeDialogListener = selecteTypeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Hides the error tip as soon as the user returns to the input to type again.
        mVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTipTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, not only the first, so a reopened dialog gets a new image and no
        // leftover tip.
        reflashVertifyCode();
        mTipTv.setVisibility(View.GONE);
    }

    private void reflashVertifyCode() {
        // The response body is treated as Base64 text, decoded to bytes and then to a bitmap.
        HttpRequest.get(Api.BASE_URL + "?API=magic/verify&base64", new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    byte[] bitmapArray = Base64.decode(s, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not an image, which leaves
                    // the view empty; malformed Base64 throws and is caught below.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    mVerifyIv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed download is only logged, and the previous image stays on screen.
                Utils.syse(msg);
            }
        });
    }

    @OnClick({R.id.refresh_ll, R.id.cancle_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_ll:
                reflashVertifyCode();
                break;
            case R.id.cancle_tv:
                this.dismiss();
                break;
            case R.id.sure_tv:
                // The text is read at tap time; an empty string is passed on and then left out of
                // the request.
                verifyCode = mVerifyCodeEt.getText().toString();
                sendSMS(verifyCode);
                break;
        }
    }

    private void sendSMS(String imgCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // With an empty code, only the mobile number is sent.
            if (!TextUtils.isEmpty(imgCode)) {
                obj.put("img_code", imgCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("magic/sendsms", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // sms_code "1" is checked before error, so that response takes the retry path
                    // even if error is "0".
                    if (response.data != null && TextUtils.equals(response.data.sms_code, "1")) {
                        reflashVertifyCode();
                        mVerifyCodeEt.setText(null);
                        mTipTv.setText("输入有误，请重新输入");
                        mTipTv.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("0", response.error)) {
                        selecteTypeDialogListener.selecteType();
                        mTipTv.setVisibility(View.GONE);
                        ToastUtil.show("验证码发送成功");
                        VerifyCodeDialog.this.dismiss();
                    } else {
                        mVerifyCodeEt.setText(null);
                        // Falls back to a default text when the server sends no message.
                        mTipTv.setText(TextUtils.isEmpty(response.message) ? "发送失败" : response.message);
                        mTipTv.setVisibility(View.VISIBLE);
                        reflashVertifyCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the response is logged and written to a file,
                    // not passed back to the HTTP callback.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed request gets the same retry handling as a rejected one: clear the
                // input, show the message, load a new image.
                mVerifyCodeEt.setText(null);
                mTipTv.setText(TextUtils.isEmpty(msg) ? "发送失败" : msg);
                mTipTv.setVisibility(View.VISIBLE);
                reflashVertifyCode();
            }
        });
    }

    public interface OnSelecteTypeDialogListener {
        void selecteType();
    }
}
