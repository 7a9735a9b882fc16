/*
 * Offers two ways to register a shop. Each one opens TuanActivity on a web registration page whose
 * URL carries the stored account's mobile number and a type suffix. Both launches use request code
 * 7776. A result code of 7777 from any returning activity also closes this screen.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;

/**
 * 说明：商家入驻
 */

public class AvRegistShopGuide extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_regist_shop_guide;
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
        mTitleTv.setText(R.string.商家入驻);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child that reports 7777 closes this guide.
        if (resultCode == 7777)
            finish();
    }

    /**
     * Back closes the screen. The other two ids fill in the Intent created up front for their own
     * page.
     */
    @OnClick({R.id.title_back, R.id.hcm_tmp5, R.id.hcm_tmp6})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp5:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("title", "外卖商家入驻");
                // With no saved account, the mobile part of the URL stays empty.
                Data tmpData = AccountInfo.getInstance().loadAccount();
                String mobile = "";
                if (tmpData != null) {
                    mobile = tmpData.mobile;
                }
                // The trailing -1 marks the first registration type; the second button builds the
                // same URL with -2.
                intent.putExtra("url", Api.API_URL + "/ucenter/shop/register-" + mobile + "-1.html");
                startActivityForResult(intent, 7776);
                break;
            case R.id.hcm_tmp6:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("title", "非外卖商家入驻");
                Data tmpData2 = AccountInfo.getInstance().loadAccount();
                String mobile2 = "";
                if (tmpData2 != null) {
                    mobile2 = tmpData2.mobile;
                }
                intent.putExtra("url", Api.API_URL + "/ucenter/shop/register-" + mobile2 + "-2.html");
                startActivityForResult(intent, 7776);
                break;
        }
    }
}
