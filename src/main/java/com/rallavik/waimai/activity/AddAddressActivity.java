/*
 * Runs a delivery-address form for creating or editing an address. The "type" extra picks the
 * mode: "add" starts with an empty form, and any other value prefills the fields, the label and
 * the coordinates from intent extras. Tapping the address line opens SearchMapActivity; its result
 * fills the address and house fields and sets converted lat/lng. The label dialog sets tag. Save
 * checks four fields, builds a JSON body and posts it to the create or update endpoint. On success
 * it sets Global.Tag to "back" and closes.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.AddrTypeDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.addr_account_et)
    EditText mAccountEt;
    @BindView(R.id.addr_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.addr_choice_et)
    TextView mChoiceEt;
    @BindView(R.id.addr_floor_et)
    EditText mFloorEt;
    @BindView(R.id.addr_type_tv)
    TextView mTypeTv;
    @BindView(R.id.addr_label_ll)
    LinearLayout mLabelLl;
    @BindView(R.id.addr_sure_tv)
    TextView addrSureTv;

    /**
     * The value "add" means create mode, and any other value is treated as edit in initView and
     * onClick. requestAdd, however, sends addr_id only when the value is exactly "edit".
     */
    String type;
    /**
     * Request code passed to startActivityForResult. onActivityResult does not check it and
     * switches only on resultCode.
     */
    private int FromAddr = 150;

    /**
     * These hold the values for the request body. In add mode lat and lng are set only by
     * onActivityResult.
     */
    String nickname, mobile, address, lat, lng, house, addr_id;
    /**
     * Label code sent as "tag": 0 none, 1 company, 2 home, 3 school, 4 other, going by the strings
     * initView shows for each value.
     */
    private int tag;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // getString returns null when the extra is absent, and initView then throws a
        // NullPointerException at type.equals.
        type = getIntent().getExtras().getString("type");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_add_address;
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
        // Both branches hide the right-hand title text; only the title string and the prefill
        // differ.
        if (type.equals("add")) {
            mTitleTv.setText(R.string.新增收货地址);
            mRightTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(R.string.修改收货地址);
            mRightTv.setVisibility(View.GONE);
            nickname = getIntent().getExtras().getString("nickname");
            mobile = getIntent().getExtras().getString("mobile");
            address = getIntent().getExtras().getString("address");
            house = getIntent().getExtras().getString("house");
            // Integer.parseInt throws NumberFormatException if the "tag" extra is missing or not
            // numeric, so edit callers must pass it as a numeric string.
            tag = Integer.parseInt(getIntent().getExtras().getString("tag"));
            addr_id = getIntent().getExtras().getString("addr_id");
            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");

            mAccountEt.setText(nickname);
            mMobileEt.setText(mobile);
            mChoiceEt.setText(address);
            mFloorEt.setText(house);

            // A tag outside 0 to 4 leaves mTypeTv as the layout defines it.
            if (tag == 0) {
                mTypeTv.setVisibility(View.GONE);
            } else if (tag == 1) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.公司));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_theme);
            } else if (tag == 2) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.家));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_orange);
            } else if (tag == 3) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.学校));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
            } else if (tag == 4) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.其他));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
            }

        }
    }

    @OnClick({R.id.title_back, R.id.addr_choice_et, R.id.addr_label_ll, R.id.addr_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.addr_choice_et:// 选择收货地址
                Intent intent = new Intent();
                intent.setClass(AddAddressActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "addAddr");
                // The picker is expected to return resultCode 1 with the address extras read in
                // onActivityResult.
                startActivityForResult(intent, FromAddr);
                break;
            case R.id.addr_label_ll:// 地址标签
                AddrTypeDialog typeDialog = new AddrTypeDialog(AddAddressActivity.this, R.style.DialogTheme,
                        new AddrTypeDialog.OnSelecteTypeDialogListener() {
                            @Override
                            public void selecteType(String type, int position) {
                                // Dialog positions do not equal tag codes: position 1 (home)
                                // stores tag 2 and position 2 (company) stores tag 1. The shown
                                // text comes from the dialog, and the colour matches initView's
                                // mapping for the stored tag.
                                switch (position) {
                                    case 0:// 无地址标签
                                        mTypeTv.setVisibility(View.GONE);
                                        tag = 0;
                                        break;
                                    case 1:// 家
                                        mTypeTv.setVisibility(View.VISIBLE);
                                        mTypeTv.setText(type);
                                        mTypeTv.setBackgroundResource(R.drawable.bg_btn_orange);
                                        tag = 2;
                                        break;
                                    case 2:// 公司
                                        mTypeTv.setVisibility(View.VISIBLE);
                                        mTypeTv.setText(type);
                                        mTypeTv.setBackgroundResource(R.drawable.bg_btn_theme);
                                        tag = 1;
                                        break;
                                    case 3:// 学校
                                        mTypeTv.setVisibility(View.VISIBLE);
                                        mTypeTv.setText(type);
                                        mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
                                        tag = 3;
                                        break;
                                    case 4:// 其他
                                        mTypeTv.setVisibility(View.VISIBLE);
                                        mTypeTv.setText(type);
                                        mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
                                        tag = 4;
                                        break;
                                }
                            }
                        });
                typeDialog.show();
                break;
            case R.id.addr_sure_tv://保存
                // The four fields are read again before saving, so any edits typed after prefill
                // are sent.
                nickname = mAccountEt.getText().toString();
                mobile = mMobileEt.getText().toString();
                house = mFloorEt.getText().toString();
                address = mChoiceEt.getText().toString();
                // Checks run in field order and stop at the first empty one, showing one toast and
                // sending no request.
                if (Utils.isEmpty(nickname)) {
                    Toast.makeText(AddAddressActivity.this, getString(R.string.收货人姓名为空), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(AddAddressActivity.this, "手机号码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(address)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty house field shows the same message as an empty address.
                if (Utils.isEmpty(house)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                // No break follows this branch, so control falls into default, which only breaks.
                if (type.equals("add")) {
                    requestAdd("member/addr/create");
                } else {
                    requestAdd("member/addr/update");
                }
            default:
                break;
        }
    }

    /**
     * 保存收货地址
     */
    private void requestAdd(String api) {
        // JSONException from put is only printed, so the request still goes out with whatever keys
        // were already added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("contact", nickname);
            obj.put("mobile", mobile);
            obj.put("addr", address);
            obj.put("house", house);
            obj.put("lat", lat);
            obj.put("lng", lng);
            if (type.equals("edit")) {
                obj.put("addr_id", addr_id);
            }
            // tag is sent as a number, not a string.
            obj.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        // onFailure is empty, so a failed save leaves the form open with no message.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Global.Tag is set before finish so the next screen can read it after this
                    // one closes.
                    Global.Tag = "back";
                    finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than 1, including a cancelled picker, changes nothing. With code 1,
        // data is expected to be non-null.
        switch (resultCode) {
            case 1:// 收货地址选取
                Bundle bundle = data.getExtras();
                mChoiceEt.setText(bundle.getString("Snippet"));
                mFloorEt.setText(bundle.getString("Title"));

                //高德转化为百度
                LatLng latLng = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
                // The converted coordinates are stored as strings because requestAdd puts lat and
                // lng into the JSON in that form.
                lat = String.valueOf(latLng.latitude);
                lng = String.valueOf(latLng.longitude);
                break;
            default:
                break;
        }
    }
}
