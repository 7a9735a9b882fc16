/*
 * Collects identity details for real-name verification, checks them locally, posts them as JSON to
 * the verify/info endpoint and opens the photo step on success. BaseActivity receives the layout,
 * the header view and the Butter Knife flag, and initViewOrData sets the title. onClick sends the
 * back view to finish and the hcm_tmp view through checkData and then doNext. A non-empty message
 * from checkData is shown as a toast and stops the submit. Requests are tagged with this activity
 * so onDestroy can cancel any still pending.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.IDCardValidate;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;

import org.json.JSONObject;

/**
 * <p>
 * 实名认证-基本信息
 */
public class AvAuthentication extends BaseActivity {

    @Override
    protected int putLayoutId() {
        return R.layout.av_authentication;
    }

    @Override
    protected View putHeadView() {
        // The header is taken to be the back arrow's parent, so mBackIv must already be bound when
        // this is called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @BindView(R.id.hcm_tmp3)
    EditText mEditName;
    @BindView(R.id.hcm_tmp4)
    Spinner mSpinnerSex;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp1)
    EditText mEditIDCard;
    @BindView(R.id.hcm_tmp6)
    EditText mEditIDCardAddress;
    @BindView(R.id.hcm_tmp7)
    EditText mEditAddress;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.实名认证);
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp:
                String checkDataTips = checkData();
                // isEmpty treats both null and an empty message as a pass, so only a real message
                // blocks the request.
                if (!TextUtils.isEmpty(checkDataTips)) {
                    ToastUtil.show(checkDataTips);
                    return;
                }
                doNext();
                break;
        }
    }

    private void doNext() {
        // The ID number is lowercased and trimmed the same way as in checkData, so the value sent
        // is the one that was validated.
        String idcard = mEditIDCard.getText().toString().toLowerCase().trim();
        String realName = mEditName.getText().toString().trim();
        String idcardAddress = mEditIDCardAddress.getText().toString().trim();
        String address = mEditAddress.getText().toString().trim();
        JSONObject obj = new JSONObject();
        // If a put throws, the error is only printed and the request is still sent with whatever
        // fields were added before it.
        try {
            obj.put("uid", Api.getUID());
            obj.put("id_number", idcard);
            obj.put("id_name", realName);
            // Sex is sent as 1 only when the selected item's text equals "男". Any other selection
            // is sent as 2.
            obj.put("sex", TextUtils.equals("男", mSpinnerSex.getSelectedItem().toString()) ? 1 : 2);
            obj.put("id_address", idcardAddress);
            obj.put("resident_address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tagging with the activity lets onDestroy cancel this request by tag.
        OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + "/api/verify/info")
                .tag(this)
                .upJson(obj)
                .execute(new HcmCallBack<String>() {
                    @Override
                    protected boolean isString() {
                        return true;
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<String>, ? extends Request> request) {
                        // The dialog shown here is dismissed in onFinish.
                        ProgressDialogUtil.showProgressDialog(AvAuthentication.this);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                        // The response body is not read. Success only opens the photo step, and
                        // this activity stays on the back stack.
                        Intent intent = new Intent();
                        intent.setClass(AvAuthentication.this, AvAuthenticationPhoto.class);
                        startActivity(intent);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending requests for this screen once it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    //检测数据 返回null 则可以继续 不为null 则提示
    private String checkData() {
        String idcard = mEditIDCard.getText().toString().toLowerCase().trim();
        String msg;
        if (TextUtils.isEmpty(idcard)) {
            msg = "身份证号码不能为空";
            return msg;
        }
        // 返回合法的idcard, 若错误则返回失败原因
        String idcardValidate = IDCardValidate.validate_effective(idcard);
        //如果返回合法身份证 则继续检测其他数据
        if (TextUtils.equals(idcardValidate, idcard)) {
            // The remaining fields are checked in order: name, ID-card address, then residential
            // address. The message for the first empty one is returned.
            String realName = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                msg = "真实姓名不能为空";
                return msg;
            }
            String idcardAddress = mEditIDCardAddress.getText().toString().trim();
            if (TextUtils.isEmpty(idcardAddress)) {
                msg = "住址不能为空";
                return msg;
            }
            String address = mEditAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                msg = "常住地址不能为空";
                return msg;
            }
            // null means every check passed, and onClick goes on to doNext.
            return null;
        }
        return idcardValidate;
    }
}
