/*
 * Shows a merchant's QR code, logo and shop name from intent extras and offers shortcuts to a
 * transaction list, a photos screen and an update screen. initView fills the text and loads the
 * logo with rounded corners. A background thread then renders the QR code for qrcode_url into a
 * file in app storage and posts back to the UI thread, which decodes that file into the image
 * view. onClick forwards the ylh_id or type extras to the screen each button opens.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rallavik.waimai.R;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.Utils;

import java.io.File;

/**
 * Function  : 我的云联惠二维码
 */
public class Av_MyYLHQRCode extends BaseActivity {
    /**
     * File the background thread writes the QR image to and the UI step decodes it from; set in
     * initView before the thread starts.
     */
    private String imgPath;
    private String mQcUrl;
    private String mStr4YLHID;
    private String mStr4logoUrl;
    private String type;
    private String shop_title;
    //ButterKnifer
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_my_ylhqrcode)
    ImageView mIv_ewm;
    @BindView(R.id.hcm_my_ylh_face)
    ImageView mIv_face;
    @BindView(R.id.title_text_tip)
    TextView mRight;
    @BindView(R.id.hcm_my_ylh_title)
    TextView mTvShopName;
    /**
     * ButterKnife Click
     *
     * @param view 当前View
     */
    @OnClick({R.id.title_back,R.id.title_text_tip, R.id.hcm_tmp4, R.id.hcm_tmp3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp4:
                // Opens the update screen with the ylh_id from the intent and the mode "update";
                // the photos case below passes the same id under the key ylh_id.
                Intent cintent = new Intent(this, Av_DoRegistYLHPay_Up.class);
                cintent.putExtra("id", mStr4YLHID);
                cintent.putExtra("what", "update");
                startActivity(cintent);
                break;
            case R.id.hcm_tmp3:
                Intent pintent = new Intent(this,Av_PublicShopPhotos.class);
                pintent.putExtra("ylh_id", mStr4YLHID);
                pintent.putExtra("what", "update");
                startActivity(pintent);
                break;
            case R.id.title_text_tip:
                // The copy of a fresh Intent carries the type extra on to the list screen, which
                // sends it with every page request.
                Intent intent01= new Intent(new Intent(this,Av_MyYLHPayList.class));
                intent01.putExtra("type",type);
                startActivity(intent01);
                break;
            default:
                break;
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_ylh_qrcode;
    }

    @Override
    protected View putHeadView() {
        return ((View)mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The right title text is shown and labelled here, and its click opens the transaction
        // list.
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("转账记录");
        try {
            mTitleTv.setText("商家二维码");
            mQcUrl = getIntent().getStringExtra("qrcode_url");
            shop_title = getIntent().getStringExtra("shop_title");
            mStr4YLHID=getIntent().getStringExtra("ylh_id");
            mStr4logoUrl=getIntent().getStringExtra("logo_link");
            type=getIntent().getStringExtra("type");
            // Without a ylh_id both shortcut views are disabled, since their intents would carry
            // an empty id.
            if (TextUtils.isEmpty(mStr4YLHID)){
                findViewById(R.id.hcm_tmp3).setEnabled(false);
                findViewById(R.id.hcm_tmp4).setEnabled(false);
            }
            imgPath = getFilesDir() + File.separator + "my_payewm.jpg";
            Utils.syso("logo Url : "+mStr4logoUrl);
            // Both listener callbacks return false, so Glide still handles the result itself: a
            // failed load falls back to the icon_head image.
            Glide.with(this).load(mStr4logoUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model,Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).error(R.mipmap.icon_head).transform(new BitmapTransformation[]{new GlideRoundTransform(this,15)}).into(mIv_face);
            mTvShopName.setText(shop_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // QR rendering runs off the UI thread; the image view is only touched inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With an empty URL no file is written, and the UI step leaves the image view
                // empty.
                if (!TextUtils.isEmpty(mQcUrl)) {
                    // The QR side is 65% of the screen width minus dip2px(20); e.g. if that is 60
                    // and the screen width is 1080, size is 1020 and size4QR is (int)(1020*0.65) =
                    // 663.
                    int four=Utils.dip2px(getApplicationContext(),20);
                    int size=Utils.getScreenW(getApplicationContext())-four;
                    int size4QR = (int)(size*0.65);
                    QRCodeUtil.createQRImage(
                            getApplicationContext(),
                            "black",
                            mQcUrl,
                            size4QR,
                            size4QR,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.hcm_share_logo),
                            imgPath);
                }
                // Posted only after createQRImage has returned.
                Av_MyYLHQRCode.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // BitmapFactory.decodeFile yields null when the file is missing or
                            // undecodable, which likewise leaves the view empty.
                            mIv_ewm.setImageBitmap(TextUtils.isEmpty(mQcUrl) ? null : BitmapFactory.decodeFile(imgPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

}
