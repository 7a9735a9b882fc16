/*
 * Helps the user cancel an order by calling the shop. The shop number comes from the "phone"
 * intent extra and decides the row's label. A MsgDialog with warning text opens each time the
 * screen is set up. Tapping the row asks for confirmation in a ConfirmDialog, then dials directly
 * with ACTION_CALL when the CALL_PHONE permission is granted. Otherwise it asks for that
 * permission. Back closes the screen.
 */
package com.rallavik.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.dialog.MsgDialog;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

public class Av_CancelOrder extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_tel2shop)
    TextView mTel2Shop;

    String phone;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        mTitleTv.setText("取消订单");
        // The extra may be missing, in which case phone is null and TextUtils.isEmpty treats it as
        // empty.
        phone = getIntent().getStringExtra("phone");
        // An empty number only changes the label. The row stays clickable, and a non-empty
        // number still reaches the call dialog.
        if(TextUtils.isEmpty(phone)){
            mTel2Shop.setText("商家电话号码为空");
        }else{
            // The row shows two lines of different colour: a call-to-action, then a note that the
            // order may already be out for delivery.
            Spanned txt = Html.fromHtml("<font style=\"font-size:150%\" color=\"#323232\">联系商家，快速取消订单</font><br/><font style=\"font-size:80%\" color=\"#999999\">订单可能在配送中，建议您与商家沟通协商取消订单</font>");
            mTel2Shop.setText(txt);
        }

        showWarnInfo();

    }

    /**
     * 显示提示信息
     */
    private void showWarnInfo() {
        // Opened on every initViewOrData call, so it appears again whenever the screen is created
        // anew.
        MsgDialog msgDialog = new MsgDialog(this);
        msgDialog.show();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_cancel_order;
    }

    @Override
    protected View putHeadView() {
        // The header passed to the base class is the back button's parent, the title bar.
        return (View)mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.title_back, R.id.hcm_tel2shop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.hcm_tel2shop:
                // Second guard on the same number: the label only warns, so the click itself must
                // stop an empty dial.
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(getApplicationContext(), "电话为空，请退出重试");
                    return;
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(Av_CancelOrder.this);
                // The trailing newline adds a blank line under the number in the dialog caption.
                confirmDialog.setCaption(phone + "\n");
                // A null listener gives the cancel button no extra action beyond what
                // ConfirmDialog does itself.
                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                confirmDialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // ACTION_CALL dials at once and needs CALL_PHONE. Without that
                            // permission the code shows a toast and asks for it.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                            //请设置拨打电话权限
                            if (ActivityCompat.checkSelfPermission(Av_CancelOrder.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ToastUtil.show(getApplicationContext(), "请设置允许本应用拨打电话的权限");
                                // Request code 1 is passed with the permission request; the call
                                // is not placed in this branch.
                                ActivityCompat.requestPermissions(Av_CancelOrder.this,
                                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }else{
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            // Catches any failure while checking permission or starting the call,
                            // such as no app handling ACTION_CALL, and reports it as a toast.
                            e.printStackTrace();
                            ToastUtil.show(getApplicationContext(), "无法拨打电话");
                        }
                    }
                });
                confirmDialog.show();
                break;
        }
    }
}
