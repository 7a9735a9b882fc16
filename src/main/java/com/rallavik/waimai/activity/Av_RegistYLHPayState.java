/*
 * Shows the status of a registration passed in through Intent extras, where a state code picks the
 * background image and which of two action views appears. initView reads the extras, defaults a
 * missing state to "0" and then calls toggle, which needs state to be set first because it
 * switches on it. Clicks arrive through onClick, wired by the generated binder. The back view
 * finishes the screen, and the rejection view offers, after confirmation, to phone a support
 * number. The registered view forwards the stored extras to Av_MyYLHQRCode and closes this screen.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;

public class Av_RegistYLHPayState extends BaseActivity {
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.hcm_tmp)
    View mBg;
    /**
     * The number shown in the rejection state and dialed from the confirm dialog.
     */
    private String mPhoneNumber="400-11112222";

    private String state;
    private String shop_title;
    private String qrcode_url;
    /**
     * This value and the next are read only to be forwarded to Av_MyYLHQRCode, together with
     * shop_title and qrcode_url.
     */
    private String mStr4logoUrl;//二维码图标
    private String mStr4YLHID;

    /**
     * 已注册
     */
    public static final String STATE_OK = "3";
    /**
     * 未通过
     */
    public static final String STATE_NO = "2";
    /**
     * Any state other than "3" or "2", this one included, falls to the default background in
     * toggle.
     */
    public static final String STATE_DOING = "0";

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_regist_ylhpay_state;
    }

    @Override
    protected View putHeadView() {
        // Gives BaseActivity the view that contains the back icon, which works only after
        // Butterknife has bound mBackIv.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.regist_state);
        state=getIntent().getStringExtra("state");
        shop_title=getIntent().getStringExtra("shop_title");
        qrcode_url=getIntent().getStringExtra("qrcode_url");
        mStr4logoUrl=getIntent().getStringExtra("logo_link");
        mStr4YLHID=getIntent().getStringExtra("ylh_id");
        // A missing or empty state becomes STATE_DOING, which also keeps the string switch in
        // toggle from receiving null.
        state=TextUtils.isEmpty(state)?STATE_DOING:state;
        toggle();
    }

    private void toggle() {
        switch (state){
            case STATE_OK:
                mBg.setBackgroundResource(R.mipmap.shopshare_state_ok);
                // Each action view is made visible here only in its matching state, so the QR code
                // action appears just for "3" and the phone action just for "2".
                findViewById(R.id.hcm_tmp3).setVisibility(View.VISIBLE);
                break;
            case STATE_NO:
                mBg.setBackgroundResource(R.mipmap.shopshare_state_no);
                TextView tmpTv=(TextView) findViewById(R.id.hcm_tmp2);
                tmpTv.setVisibility(View.VISIBLE);
                // Html.fromHtml colours only the phone number inside the label.
                tmpTv.setText(Html.fromHtml("客服电话：" + "<font color=\"#004eff\">" + mPhoneNumber + "</font>"));
                break;
            default:
                mBg.setBackgroundResource(R.mipmap.hcm_bg_regist_ylhpay_state);
                break;
        }
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp2, R.id.hcm_tmp3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp2:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setCaption(ResUtil.getString(R.string.拨打客服电话));
                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                confirmDialog.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber));
                            // Without CALL_PHONE, starting ACTION_CALL would throw
                            // SecurityException. Here the user gets a toast, and the
                            // permission is requested.
                            if (ActivityCompat.checkSelfPermission(Av_RegistYLHPayState.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtil.show("请设置允许本应用拨打电话的权限");
                                ActivityCompat.requestPermissions(Av_RegistYLHPayState.this,
                                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                                // Returning here means no call is placed on this tap; once the
                                // permission is granted, the user has to open the dialog and
                                // confirm again.
                                return;
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("无法拨打电话");
                        }
                    }
                });
                confirmDialog.show();
                break;
            case R.id.hcm_tmp3:
                Intent it3=new Intent(this,Av_MyYLHQRCode.class);
                it3.putExtra("shop_title",shop_title);
                it3.putExtra("qrcode_url",qrcode_url);
                it3.putExtra("logo_link",mStr4logoUrl);
                it3.putExtra("ylh_id",mStr4YLHID);
                startActivity(it3);
                // This screen finishes after starting the QR code screen, so pressing back there
                // does not return to this status page.
                finish();
                break;
            default:
                break;
        }
    }

}
