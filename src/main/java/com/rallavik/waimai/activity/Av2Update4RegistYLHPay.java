/*
 * Shows the status of an application from the launching intent's "id", "mobile", "title" and
 * "reg_at" extras, each in its own labeled text view. A button opens Av_PublicShopPhotos for that
 * application. initView writes straight into the bound views. The "id" extra is also kept in
 * mStr4YLHID so that the click handler can pass it on.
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
import com.rallavik.waimai.util.Utils;

/**
 * 申请状态
 *
 */
public class Av2Update4RegistYLHPay extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp)
    TextView mIv4ID;
    @BindView(R.id.hcm_tmp1)
    TextView mIv4User;//联系人
    @BindView(R.id.hcm_tmp2)
    TextView mIv4ShopName;//商家名称
    @BindView(R.id.hcm_tmp3)
    TextView mIvRegistTime;
    @BindView(R.id.hcm_tmp4)
    TextView mIv2Update;

    /**
     * This holds the "id" extra from initView and is read again in onClick.
     */
    private String mStr4YLHID;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_2update4regist_ylhpay;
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

        mTitleTv.setText("申请状态");
        mStr4YLHID = getIntent().getStringExtra("id");//ID
        String user = getIntent().getStringExtra("mobile");
        String title = getIntent().getStringExtra("title");
        String reg_at = getIntent().getStringExtra("reg_at");

        // Each value goes through Utils.getStr before it is appended after its label and a tab
        // character.
        mIv4ID.setText("申请ID：\t" + Utils.getStr(mStr4YLHID));
        mIv4User.setText("联系人：\t" + Utils.getStr(user));
        mIv4ShopName.setText("商家名称：\t" + Utils.getStr(title));
        mIvRegistTime.setText("申请时间：\t" + Utils.getStr(reg_at));
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.hcm_tmp4:
                //跳转店铺照片页面，带上申请ID
                Intent it4 = new Intent(this, Av_PublicShopPhotos.class);
                // The id goes out under the key "ylh_id"; if the launching intent had no "id"
                // extra, this field is null.
                it4.putExtra("ylh_id", mStr4YLHID);
                startActivity(it4);
                break;
        }
    }
}
