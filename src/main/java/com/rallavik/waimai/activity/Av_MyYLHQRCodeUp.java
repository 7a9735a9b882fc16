/*
 * Shows a QR code built from the intent's qrcode_url, together with the shop logo and name, and
 * lets the user save a picture of the screen. initView reads the intent extras, picks the title
 * from the type extra, loads the logo with Glide and then calls showEwm. showEwm renders the QR
 * image to a file in app-private storage on a background thread, then decodes that file onto the
 * UI thread. The save action requests storage permissions, hides the recharge-list entry, captures
 * the window's drawing cache as a bitmap, writes it as a JPEG to external storage and asks for a
 * media scan. Tapping the recharge-list entry opens the pay-list screen, passing the same type
 * extra.
 */
package com.rallavik.waimai.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.SingleMediaScanner;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Av_MyYLHQRCodeUp extends BaseActivity {
    private String mQcUrl;
    private String shop_title;
    private String mStr4logoUrl;
    private String type;
    private String imgPath;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_ylh_qrcode_up;
    }

    @Override
    protected View putHeadView() {
        // The header view is the container that holds the back icon, not the icon itself.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("保存图片");
        mQcUrl = getIntent().getStringExtra("qrcode_url");
        shop_title = getIntent().getStringExtra("shop_title");
        mStr4logoUrl = getIntent().getStringExtra("logo_link");
        type = getIntent().getStringExtra("type");
        // TextUtils.equals accepts null. With type "1" the title is the collection-code text and
        // the tips view stays visible. With "0" the transfer title is used and the tips are
        // hidden. Any other value, including a missing extra, falls back to R.string.my_qrcode.
        if (TextUtils.equals("1", type)) {
            mTitleTv.setText("商家收款码");
        } else if (TextUtils.equals("0", type)) {
            mTitleTv.setText("转账二维码");
            mVTips.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(R.string.my_qrcode);
        }
        // showEwm writes to this path and then reads it back, so it must be set before showEwm
        // runs.
        imgPath = getFilesDir() + File.separator + "my_payewm.jpg";
        Utils.syso("logo Url : " + mStr4logoUrl);
        Glide.with(this)
                .load(mStr4logoUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks return false, so Glide still does its default handling: on
                    // failure it shows the error drawable, and on success it sets the image into
                    // mIv_face.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                            isFirstResource) {
                        if (e != null)
                            e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean
                                                           isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .error(R.mipmap.icon_head)
                .transform(new GlideRoundTransform(this, 15))
                .into(mIv_face);

        mTvName.setText(shop_title);
        showEwm();
    }

    /**
     * The generated ViewBinder also routes these three ids to this method through its debouncing
     * listeners.
     */
    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.hcm_tmp4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip:
                // RxPermissions emits a single Boolean that is true only if both storage
                // permissions are granted.
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The recharge link is hidden before capture so it does not
                                    // appear in the saved picture. It is shown again whether or
                                    // not saving succeeded.
                                    m2RechargeList.setVisibility(View.GONE);
                                    // saveImageToGallery returns false when compression fails or
                                    // an IOException occurs. In that case no toast is shown.
                                    boolean isOk = saveImageToGallery(Av_MyYLHQRCodeUp.this, captureScreen());
                                    if (isOk) {
                                        ToastUtil.showLong("保存二维码到系统相册成功！");
                                    }
                                    m2RechargeList.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.show(BaseApplication.context, "请允许【拍照-相册,读存储】权限");
                                }
                            }
                        });
                break;
            case R.id.hcm_tmp4:
                // The type extra is forwarded so the list screen gets the same mode as this one.
                Intent it = new Intent(new Intent(this, Av_MyYLHPayList.class));
                it.putExtra("type", type);
                startActivity(it);
                break;
        }
    }

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.hcm_ewm)
    ImageView mIv_ewm;

    @BindView(R.id.hcm_ewm_headimg)
    ImageView mIv_face;

    @BindView(R.id.hcm_ewm_name)
    TextView mTvName;

    @BindView(R.id.title_text_tip)
    TextView mRight;

    @BindView(R.id.hcm_tmp4)
    View m2RechargeList;

    @BindView(R.id.hcm_tmp3)
    View mVTips;


    /**
     * Turns on the decor view's drawing cache and returns the cached bitmap of the whole window.
     * The bitmap belongs to the view's cache rather than being a separate copy.
     */
    public Bitmap captureScreen() {
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bmp = getWindow().getDecorView().getDrawingCache();
        return bmp;
    }

    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        boolean bl = false;
        // 首先保存图片
        final String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator
                + "惠吃猫";
        // The directory sits under the external storage root. Writing there depends on the
        // WRITE_EXTERNAL_STORAGE grant requested in onClick.
        File appDir = new File(storePath);
        // mkdir is called only when the directory is absent, and it creates just the last path
        // level.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "我的收款码.jpg";
        // For example, a shop_title of "A" produces "A的收款码.jpg", while a null or empty title keeps
        // the default name. Saving twice with the same title overwrites the earlier file, because
        // FileOutputStream truncates it.
        if (!TextUtils.isEmpty(shop_title)) {
            fileName = shop_title + "的收款码.jpg";
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                // Quality 100 is the highest JPEG quality. isSuccess is whatever compress reports.
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // 最后通知图库更新
            new SingleMediaScanner(context, file, new SingleMediaScanner.ScanListener() {// MediaScanner实现主要功能
                @Override
                public void onScanFinish() {

                }
            });
            if (isSuccess) {
                bl = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bl;
    }

    private void showEwm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The old image is deleted first. If mQcUrl is empty, no file then exists,
                // decodeFile returns null and the ImageView is cleared rather than showing a stale
                // code.
                new File(imgPath).delete();
                if (!TextUtils.isEmpty(mQcUrl)) {
                    // The QR side is 65% of the screen width minus a 20dp margin. For example, if
                    // getScreenW gives 1080 and dip2px gives 60, the side is (1080 - 60) * 0.65 =
                    // 663. The image is square.
                    int qr_width = (int) ((Utils.getScreenW(getApplicationContext()) - Utils.dip2px(getApplicationContext(), 20)
                    ) * 0.65);
                    QRCodeUtil.createQRImage(getApplicationContext(), "black", mQcUrl, qr_width, qr_width, BitmapFactory
                            .decodeResource(getResources(), R.mipmap.hcm_share_logo), imgPath);
                }
                // ImageView may only be changed on the UI thread, so the decoded file is set from
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mIv_ewm.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

}
