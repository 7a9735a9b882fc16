/*
 * Tells a non-member that shared shops need membership. The button starts Av_Vip with "isVip"
 * copied from this screen's "isvip" extra and "ptitle" from the stored account's pname, then
 * closes this screen.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Data;

/**
 * Shown instead of the shared shops to a user who is not a member ("isvip" other than "1"). Its
 * button opens the member screen with the extras MineFragment hands it, so the user can upgrade.
 */
public class Av_VipTips extends BaseActivity {

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText("共享商铺");
        ((TextView) findViewById(R.id.hcm_plain_info)).setText("共享商铺仅对创业会员开放，请先升级会员");
        ((TextView) findViewById(R.id.hcm_plain_action)).setText("去升级");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hcm_plain_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Av_VipTips.this, Av_Vip.class);
                // The key changes case: this screen reads "isvip" and Av_Vip is given "isVip"; if
                // the extra is missing, null is passed on.
                it.putExtra("isVip", getIntent().getStringExtra("isvip"));
                Data user = AccountInfo.getInstance().loadAccount();
                // loadAccount may return null, and ptitle is then left out; unlike
                // BaseActivity.toOpenVip, an empty pname is passed as is rather than replaced by
                // "无".
                if (user != null) {
                    it.putExtra("ptitle", user.pname);
                }
                startActivity(it);
                // Closing here means back from Av_Vip skips this tip.
                finish();
            }
        });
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
