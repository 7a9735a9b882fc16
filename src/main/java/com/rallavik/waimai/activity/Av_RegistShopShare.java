/*
 * Offers a member without a shared shop a buy button. The button starts Av_BuyShopShare for a
 * result with request code 6666. When that screen answers 7777, this one opens Av_MyShopShare and
 * closes itself, so back does not return to the empty state.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Shared shop screen for a member who owns no shared shop yet. Its button buys one; once bought
 * (result 7777) the member's shared shops are shown in its place.
 */
public class Av_RegistShopShare extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("共享商铺");
        ((TextView) findViewById(R.id.hcm_plain_info)).setText("您还没有共享商铺。创业会员最多可购买10间，按月获得商铺收入分成。");
        ((TextView) findViewById(R.id.hcm_plain_action)).setText("购买共享商铺");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hcm_plain_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Av_RegistShopShare.this, Av_BuyShopShare.class), 6666);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode 6666 or data; any other code, such as a
        // cancelled purchase, leaves this screen open.
        if (resultCode == 7777) {
            startActivity(new Intent(this, Av_MyShopShare.class));
            // Finishing after starting the list keeps this screen out of the back stack.
            finish();
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_plain_action;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }
}
