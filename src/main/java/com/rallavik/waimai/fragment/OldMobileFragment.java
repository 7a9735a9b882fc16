/*
 * First step of a phone-number change: the user confirms the current number with an SMS code, and
 * both values are passed on through Global before ChangeMobileActivity opens. onCreateView binds
 * the views, and initView labels them, builds the 60-second countdown and pre-fills both fields
 * from Global when values are there. The verify button validates the number and calls sendSMS,
 * which shows a progress dialog before the request. The confirm text checks that both fields are
 * non-empty, stores them with Global.Tag "Second", starts the activity and finishes the current
 * one.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ChangeMobileActivity;
import com.rallavik.waimai.dialog.VerifyCodeDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OldMobileFragment extends Fragment implements TextWatcher {
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.mobile_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.mobile_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.mobile_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.mobile_sure_tv)
    TextView mSureTv;
    /**
     * 60000 ms countdown in 1000 ms ticks on mVerifyBtn; built in initView and cancelled in
     * onDestroyView.
     */
    private TimeDownCount time;
    private Unbinder unbinder;
    /**
     * Trimmed number from the last verify or confirm click; on confirm it is copied to
     * Global.mobile.
     */
    String mobile;
    String verifyCode;
    String code;
    int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means layout_* attributes on the layout's root element are not resolved
        // against a parent.
        View view = inflater.inflate(R.layout.fragment_change_mobile, null);
        // Must run before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the countdown from touching the button after the view hierarchy is destroyed.
        time.cancel();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView does not call unbind again, which would throw.
            unbinder = null;
        }
    }

    private void initView(View view) {
        mMobileEt.setHint(R.string.请输入旧手机号);
        mSureTv.setText(R.string.验证后绑定新手机);
        time = new TimeDownCount(60000, 1000, mVerifyBtn, getActivity());
        mMobileEt.addTextChangedListener(this);
        // The watcher is added before this setText, so a pre-filled number fires afterTextChanged
        // and shows the clear icon.
        if (!Utils.isEmpty(Global.mobile)) {
            mMobileEt.setText(Global.mobile);
        }
        if (!Utils.isEmpty(Global.verifyCode)) {
            mVerifycodeEt.setText(Global.verifyCode);
        }

    }

    @OnClick({R.id.mobile_clear_iv, R.id.mobile_verify_btn, R.id.mobile_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_clear_iv:
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn:
                sendVerifyCode();
                break;
            case R.id.mobile_sure_tv:
                mobile = mMobileEt.getText().toString().trim();
                // Not trimmed, unlike the number, so a code of spaces passes the empty check and
                // is stored as typed.
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChangeMobileActivity.class);
                    // Global is written before startActivity, so the values are in place when the
                    // new activity is created.
                    Global.Tag = "Second";
                    Global.mobile = mobile;
                    Global.verifyCode = verifyCode;
                    startActivity(intent);
                    // The current activity is finished, so going back from the next screen does
                    // not return to this step.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only for non-blank text: "" or "  " hides it, "1" shows it.
        if (s.toString().trim().equals("")) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    private void sendVerifyCode() {
        // Assigned even when the checks below then reject the number.
        mobile = mMobileEt.getText().toString().trim();
        Random random = new Random();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else {
            if (!Utils.isMobileNumber(mobile)) {
                Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
            } else {
                // Reached only after the number passes both the empty check and
                // Utils.isMobileNumber.
                sendSMS("magic/sendsms", mobile);
            }
        }
    }

    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();
        try {
            // Uses the parameter, which shadows the mobile field.
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Shown before the request is sent; only this step shows a dialog around the SMS request.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // An sms_code of "1" opens a VerifyCodeDialog, and the countdown starts only
                    // from its selecteType callback. An error of "0" starts the countdown at once,
                    // and any other response leaves the button unchanged.
                    if (TextUtils.equals(response.data.sms_code, "1")) {
                        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog
                                .OnSelecteTypeDialogListener() {

                            @Override
                            public void selecteType() {
                                time.start();
                            }
                        });
                        verifyCodeDialog.show();
                    } else if (TextUtils.equals("0", response.error)) {
                        ToastUtil.show("验证码发送成功");
                        time.start();
                    }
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
