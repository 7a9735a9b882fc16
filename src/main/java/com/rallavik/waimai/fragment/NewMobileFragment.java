/*
 * Second step of a phone-number change: the user enters a new number, requests an SMS code for it,
 * and submits both along with the old number and code held in Global. onCreateView inflates the
 * layout, binds the views and calls initView, which labels them, builds the 60-second countdown on
 * the verify button and watches the number field. onClick handles the three clickable views. The
 * verify path validates the number and calls sendSMS; the confirm path checks both fields and
 * calls requestChange. The mobile and verifyCode fields are filled by the click handlers before
 * the request methods read them, and onDestroyView cancels the countdown and releases the
 * bindings.
 */
package com.rallavik.waimai.fragment;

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
import com.rallavik.waimai.dialog.VerifyCodeDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.TimeDownCount;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMobileFragment extends Fragment implements TextWatcher {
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
     * Counts 60000 ms in 1000 ms ticks on mVerifyBtn; it is created in initView, so onDestroyView
     * depends on onCreateView having run.
     */
    private TimeDownCount time;
    private Unbinder unbinder;
    /**
     * Trimmed new number from the last verify or confirm click; requestChange sends it as
     * new_mobile.
     */
    String mobile;
    /**
     * Untrimmed code text from the last confirm click; sent as new_sms_code.
     */
    String verifyCode;
    String code;
    int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout_* attributes on the layout's root element are not
        // resolved against a parent.
        View view = inflater.inflate(R.layout.fragment_change_mobile, null);
        // Binding has to come before initView, which uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so it no longer updates a button whose view is gone.
        time.cancel();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a repeat onDestroyView skips unbind, which throws the second time.
            unbinder = null;
        }
    }

    private void initView(View view) {
        mMobileEt.setHint(R.string.新手机号);
        mSureTv.setText(R.string.绑定);
        time = new TimeDownCount(60000, 1000, mVerifyBtn, getActivity());
        mMobileEt.addTextChangedListener(this);
    }

    @OnClick({R.id.mobile_clear_iv, R.id.mobile_verify_btn, R.id.mobile_sure_tv})
    public void onClick(View view) {
        // Reached through the debouncing listeners attached by the binder.
        switch (view.getId()) {
            case R.id.mobile_clear_iv:
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn:
                sendVerifyCode();
                break;
            case R.id.mobile_sure_tv:
                // The number is trimmed but the code is not, so a code of "  " passes the empty
                // check and is sent as typed.
                mobile = mMobileEt.getText().toString().trim();
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when both fields are non-empty; the format check through
                    // Utils.isMobileNumber runs only on the verify path.
                    requestChange("member/updatemobile");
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
        // The clear icon shows only for text with non-whitespace content: "  " hides it, " 1"
        // shows it.
        if (s.toString().trim().equals("")) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    private void sendVerifyCode() {
        // Overwrites the shared mobile field even when validation then rejects it.
        mobile = mMobileEt.getText().toString().trim();
        Random random = new Random();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else {
            if (!Utils.isMobileNumber(mobile)) {
                Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
            } else {
                // Only a number accepted by Utils.isMobileNumber reaches the SMS request.
                sendSMS("magic/sendsms", mobile);
            }
        }
    }

    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();
        try {
            // The parameter shadows the mobile field; this parameter's value is what goes into the
            // request body.
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // When sms_code in the response is "1", a VerifyCodeDialog opens for the
                    // number and the countdown starts only from its selecteType callback.
                    // Otherwise an error of "0" starts the countdown at once, and any other
                    // response changes nothing.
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

    private void requestChange(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Old number and code come from Global, which OldMobileFragment fills on its confirm
            // click.
            obj.put("old_mobile", Global.mobile);
            obj.put("sms_code", Global.verifyCode);
            obj.put("new_mobile", mobile);
            obj.put("new_sms_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // On success the change is confirmed and this flow is closed.
                    ToastUtil.show("绑定成功");
                    // getActivity returns null once the fragment is detached, so a late response
                    // skips the finish.
                    if (getActivity() != null) {
                        getActivity().finish();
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
