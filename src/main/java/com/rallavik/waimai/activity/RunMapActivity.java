package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.LocationData;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

/**
 * First step of an errand: where it takes place. The "type" extra ("buy", "song" or "other")
 * picks the errand form opened next, which gets "address", "house", "lat" and "lng". The place
 * starts at the last location fix and can be changed on the map.
 */
public class RunMapActivity extends BaseActivity implements View.OnClickListener {

    private static final int FROM_MAP = 1;
    private TextView mAddrTv;
    private EditText mHouseEt;
    private String type;
    private String address;
    /**
     * BD-09 decimal strings, the form the errand forms send, as their own map pick gives them.
     */
    private String lat;
    private String lng;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title_name)).setText("选择地址");
        mAddrTv = (TextView) findViewById(R.id.hcm_run_addr);
        mHouseEt = (EditText) findViewById(R.id.hcm_run_house);
        findViewById(R.id.title_back).setOnClickListener(this);
        mAddrTv.setOnClickListener(this);
        findViewById(R.id.hcm_run_next).setOnClickListener(this);
        // A location of 0,0 means there has been no fix yet, so the user must pick a place.
        LocationData location = Api.getHCMLOCATION();
        if (location.lat != 0 || location.lng != 0) {
            setPlace(location.addressStr, location.lat, location.lng);
        }
    }

    private void setPlace(String addr, double gcjLat, double gcjLng) {
        LatLng bd = Utils.google_bd_encrypt(gcjLat, gcjLng);
        address = addr;
        lat = String.valueOf(bd.latitude);
        lng = String.valueOf(bd.longitude);
        mAddrTv.setText(addr);
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_run_map;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_run_addr: {
                Intent intent = new Intent(this, SearchMapActivity.class);
                intent.putExtra("from", "runMap");
                startActivityForResult(intent, FROM_MAP);
            }
            break;
            case R.id.hcm_run_next: {
                if (TextUtils.isEmpty(lat)) {
                    ToastUtil.show("请选择地址");
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.equals(type, "buy")) {
                    intent.setClass(this, HelpBuyActivity.class);
                } else if (TextUtils.equals(type, "song")) {
                    intent.setClass(this, HelpSongActivity.class);
                } else {
                    intent.setClass(this, HelpOtherActivity.class);
                }
                intent.putExtra("address", address);
                intent.putExtra("house", mHouseEt.getText().toString());
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * The map answers with result code 1: "Snippet" is the address, "Title" the place name, which
     * fills the house field as the errand forms do.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_MAP && resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            setPlace(bundle.getString("Snippet"), bundle.getDouble("lat"), bundle.getDouble("lng"));
            mHouseEt.setText(bundle.getString("Title"));
        }
    }
}
