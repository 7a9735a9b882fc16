/*
 * Shows a shop-share QR code built from a url passed in the launching intent. initView fills the
 * process-wide Global.share with a fixed title and content, the url and, when an account is
 * stored, the user's avatar url. It then starts a worker thread that renders the QR to a private
 * file, asks the media scanner to index it, and posts back to the UI thread to show it. getDataOk
 * carries the result from that worker to the image update and to onClick, where tapping share
 * before success shows a toast but still opens ShareActivity.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.io.File;

/**
 * 这是给商铺分享用的二维码  即  商铺分享
 */
public class Av_Share4ShopShare extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;//返回
    @BindView(R.id.title_name)
    TextView mTitleTv;//标题
    @BindView(R.id.title_text_tip)
    TextView mRightTv;//右上角文字
    @BindView(R.id.hcm_my_ylhqrcode)
    ImageView mIv_ewm;//二维码

    private String shop_title;//商铺名

    /**
     * True only after the QR file was written; set on the worker thread and read on the UI thread.
     */
    boolean getDataOk;
    private String mQcUrl;
    /**
     * One fixed file in the app's private files directory, rewritten on each visit.
     */
    private String imgPath;

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_share_4shopshare;
    }

    @Override
    protected View putHeadView() {
        // The back arrow's parent is taken as the header bar, so the views must already be bound
        // when this is called.
        return (View) mBackIv.getParent();
    }

    private void initView() {
        // A failure in the intent or account reads is only printed; the QR thread below still
        // starts.
        try {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("分享");
            mTitleTv.setText(R.string.my_qrcode);
            mQcUrl = this.getIntent().getStringExtra("qrcode_url");
            shop_title = this.getIntent().getStringExtra("shop_title");
            // For example, with a files directory of /data/.../files this becomes
            // /data/.../files/my_share4shop_ewm.jpg.
            imgPath = getFilesDir() + File.separator + "my_share4shop_ewm.jpg";//获取从上一个界面传过来的数据并做初始化

            //商铺名
            mTitleTv.setText(TextUtils.isEmpty(shop_title) ? "推荐入驻" : shop_title);
            // Global.share is reused across screens; only the fields assigned here are replaced,
            // the rest keep earlier values.
            if (Global.share == null) {//创建分享实体类和内容类
                Global.share = new ShareInfos();
            }
            // content is a non-empty literal, so the emptiness check always keeps it, and title
            // and content end up equal.
            String content = "推荐入驻";
            Global.share.share_content = TextUtils.isEmpty(content) ? "" : content;
            Global.share.share_title = content;//分享标题
            Global.share.share_url = mQcUrl;//分享网址

            //用户头像地址
            Data user = AccountInfo.getInstance().loadAccount();
            // With no stored account, share_photo and photoIsFile keep whatever an earlier screen
            // left there.
            if (user != null) {
                Global.share.share_photo = Api.BASE_FILE_URL + user.face;
                // false marks share_photo as a remote url rather than a local file path.
                Global.share.photoIsFile = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //启动线程去生成二维码
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With an empty url nothing is generated, and the UI step then clears the image
                // instead of decoding imgPath.
                if (!TextUtils.isEmpty(mQcUrl)) {//如果上个界面传过来的二维码url不为空就去生成二维码
                    // Roughly two thirds of the screen width minus a 20dp margin: a 1080px screen
                    // at density 3 gives (1080 - 60) * 0.65 = 663px, truncated by the cast.
                    int size = (int) ((Utils.getScreenW(getApplicationContext()) - Utils.dip2px(getApplicationContext(), 20)) * 0.65);
                    getDataOk = QRCodeUtil.createQRImage(getApplicationContext(),
                            "black",
                            mQcUrl, size, size,
                            BitmapFactory.decodeResource(Av_Share4ShopShare.this.getResources(), R.mipmap.hcm_share_logo)
                            , imgPath);//生成二维码
                    // The scanner broadcast is sent only for a file that was actually written; a
                    // failure in it is printed and does not affect the image.
                    if (getDataOk) {//二维码生成成功后，刷新相册
                        try {
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(imgPath));
                            scanIntent.setData(uri);
                            Av_Share4ShopShare.this.sendBroadcast(scanIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The view may only be touched on the UI thread, so the result is posted back
                // there.
                Av_Share4ShopShare.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            mIv_ewm.setImageBitmap(getDataOk ? BitmapFactory.decodeFile(imgPath) : null);//将生成的二维码图片到二维码的imageview
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();//返回
                break;
            case R.id.title_text_tip:
                // The toast does not stop navigation; ShareActivity opens with whatever
                // Global.share currently holds.
                if (!getDataOk)
                    ToastUtil.show(getApplicationContext(), "分享信息未加载成功");
                Intent i = new Intent();
                i.setClass(this, ShareActivity.class);
                startActivity(i);//跳到分享Activity的页面
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}
