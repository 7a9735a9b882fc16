/*
 * Menu screen whose rows each start another activity while this one stays open. initViewOrData
 * only sets the title and hides the right-hand header text, and onClick picks the target screen by
 * view id.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.collect_merchant_ll)
    LinearLayout mMerchantLl;
    @BindView(R.id.collect_group_ll)
    LinearLayout mGroupLl;
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
          mTitleTv.setText(R.string.我的收藏);
          mRightTv.setVisibility(View.GONE);
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected View putHeadView() {
        // Like the other screens, the header view is the back icon's parent.
        return ((View) mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
    /**
     * Unlike the password screen, no forward case calls finish, so backing out of any opened
     * screen returns here.
     */
    @OnClick({R.id.title_back,R.id.collect_merchant_ll,R.id.collect_group_ll,R.id.collect_publishop_ll})
   public void onClick(View v){
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.collect_merchant_ll:
                intent.setClass(this,MerchantCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_publishop_ll:
                intent.setClass(this,AvPublicShopCollection.class);
                startActivity(intent);
                break;
            case R.id.collect_group_ll:
                intent.setClass(this,TuanActivity.class);
                // Only the group case passes data; the other targets get an intent carrying just
                // their class.
                intent.putExtra("url", Api.API_URL + "/ucenter/collect/pin_items.html");
                startActivity(intent);
                break;
        }
   }

}
