/*
 * Serves two modes, chosen by whether the launching intent carries ss_id. With ss_id, the
 * shop-invite mode fetches invite data with OkGo and shows the QR in the second panel; without it,
 * the referral mode posts to member/info and shows a background image and the QR in the first
 * panel. Both paths fill the process-wide Global.share, set getDataOk, render a QR to a private
 * file and, when that works, make that file the share photo and ask the media scanner to index it.
 * onClick opens ShareActivity either way, with a toast if nothing has loaded, and onDestroy
 * cancels OkGo requests tagged with this activity.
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

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.listener.MyHttpRequestCallback;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.io.File;

import org.json.JSONObject;

/**
 * <ul>
 * 该类有两个作用：一是被【推荐注册】这个方法调用
 * 二是被【商铺分享】调用
 * </ul>
 */
public class Av_ShareFriends extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;//返回
    @BindView(R.id.title_name)
    TextView mTitleTv;//标题
    @BindView(R.id.title_text_tip)
    TextView mRightTv;//分享文字
    @BindView(R.id.hcm_share_bg)
    ImageView mIv_bg;//背景图
    @BindView(R.id.hcm_share_ewm)
    ImageView mIv_ewm;//二维码
    @BindView(R.id.hcm_share_ewm2)
    ImageView mIv_ewm2;//二维码2
    @BindView(R.id.mine_headimg)
    ImageView mIvFace;//头像

    /**
     * Null or empty means the referral mode; otherwise the shop-invite mode.
     */
    private String ss_id;//商铺id
    /**
     * Set as soon as server data is parsed and stored, before QR rendering, so it can be true even
     * when the QR file failed.
     */
    boolean getDataOk;
    /**
     * Assigned in initViewOrData; read by both response handlers.
     */
    String imgPath;

    @Override
    protected boolean isUseButterKnife() {
        return true;//使用butter knife框架
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // initView must run first because it reads ss_id, which decides the file name below.
        initView();
        String name = "myewm.jpg";
        //该类有两个作用  即被【推荐入驻】调用  和被【商铺分享】调用

        //因为在【商铺分享】中上个页面会传过来一个商铺id  所以在这做个判断
        if (!TextUtils.isEmpty(ss_id))
            name = "myshopshare_ewm.jpg";
        imgPath = getFilesDir() + File.separator + name;//拿到了这个jpg文件的地址

        mRightTv.setVisibility(View.VISIBLE);//让分享显示出来
        mRightTv.setText("分享");
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_share_friend_up;
    }

    @Override
    protected View putHeadView() {
        // The back arrow's parent is used as the header bar, so views must already be bound.
        return (View) mBackIv.getParent();
    }

    private void initView() {
        ss_id = this.getIntent().getStringExtra("ss_id");//获取传过来的商铺id
        // Only the panel for the current mode is made visible; the other keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(ss_id)) {
            ((View) mIv_ewm2.getParent()).setVisibility(View.VISIBLE);
            mTitleTv.setText("推荐入驻");
            initShopShareEwm();

        } else {
            ((View) mIv_ewm.getParent()).setVisibility(View.VISIBLE);
            mTitleTv.setText(getString(R.string.推荐注册));
            initData();
        }
    }

    //获取 【商铺分享】的二维码图片
    private void initShopShareEwm() {
        // With uid 42 and ss_id 7 this requests BASE_URL_NEW + "/shareshop/42/invite?ss_id=7"; the
        // tag lets onDestroy cancel it.
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW + "/shareshop/" + Api.getUID() + "/invite?ss_id=" + ss_id)
                .tag(this)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onFinish() {
                        // Dismisses the dialog shown in onStart, once the request has finished.
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        ProgressDialogUtil.showProgressDialog(Av_ShareFriends.this);
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        //包装分享内容和分享信息的包装类
                        if (Global.share == null)
                            Global.share = new ShareInfos();
                        // A null or empty content becomes an empty string; the title is stored as
                        // received.
                        Global.share.share_content = TextUtils.isEmpty(response.body().dat.content) ? "" : response.body().dat.content;
                        Global.share.share_title = response.body().dat.title;//标题
                        Global.share.share_url = response.body().dat.ewm;//二维码地址
                        String url = response.body().dat.ewm;
                        String photoPath = response.body().dat.head;
                        Global.share.share_photo = photoPath;//头像
                        // The head url is the share photo until a QR file replaces it below.
                        Global.share.photoIsFile = false;

                        //load用户头像
                        Glide.with(Av_ShareFriends.this).load(photoPath).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (e != null) e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).error(R.mipmap.icon_head).into(mIvFace);

                        getDataOk = true;
                        //生成二维码图片
                        boolean isOk = QRCodeUtil.createQRImage(Av_ShareFriends.this.getApplicationContext(),
                                "black",
                                url, 300, 300,
                                BitmapFactory.decodeResource(Av_ShareFriends.this.getResources(), R.mipmap.hcm_share_logo)
                                , imgPath);//生成图片后就会返回true/false值
                        if (isOk) {
                            // On success the local QR file replaces the head url as the share
                            // photo, flagged as a file.
                            Global.share.share_photo = imgPath;//分享图片
                            Global.share.photoIsFile = true;
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(imgPath));
                            scanIntent.setData(uri);
                            Av_ShareFriends.this.sendBroadcast(scanIntent);//发送一个行为，刷新用户相册
                        }
                        Utils.syso("ewm path : " + imgPath);
                        // The file is shown only when generation succeeded, so a file from an
                        // earlier visit is not; otherwise the view is left empty.
                        mIv_ewm2.setImageBitmap(isOk ? BitmapFactory.decodeFile(imgPath) : null);//二维码图展示
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending invite request so its callback does not act on a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    //获取二维码等信息
    private void initData() {
        RequestParams para = new RequestParams();
        try {
            // If no account is stored this line throws, the error is only printed, and the request
            // goes out with neither uid nor method.
            para.addFormDataPart("uid", AccountInfo.getInstance().loadAccount().uid);
            para.addFormDataPart("method", "15");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The referral data comes from member/info with method 15.
        HttpRequestUtil.httpHcm("member/info", para, new MyHttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    System.out.println("oreo share content : " + response);
                    JSONObject data = new JSONObject(response);
                    // Every getString below throws on a missing key, and the catch then skips all
                    // the rest, so Global.share and getDataOk stay unchanged.
                    JSONObject json = data.getJSONObject("data");
                    String bgImg = json.getString("img");
                    String url = json.getString("ewm");
                    String title = json.getString("title");
                    String content = json.getString("content");
                    String photoPath = json.getString("head");
                    if (Global.share == null)
                        Global.share = new ShareInfos();
                    Global.share.share_content = TextUtils.isEmpty(content) ? "" : content;
                    Global.share.share_title = title;
                    Global.share.share_url = url;
                    Global.share.share_photo = photoPath;
                    Global.share.photoIsFile = false;
                    getDataOk = true;

                    // Loaded with the application context, so this request is not tied to the
                    // activity's lifecycle.
                    Glide.with(getApplicationContext()).load(bgImg)
                            .error(R.mipmap.icon_head).into(mIv_bg);
                    // Same sizing as the shop page: a 1080px screen at density 3 gives (1080 - 60)
                    // * 0.65 = 663px.
                    int size = (int) ((Utils.getScreenW(getApplicationContext()) -
                            Utils.dip2px(getApplicationContext(), 20)) * 0.65);
                    boolean isOk = QRCodeUtil.createQRImage(Av_ShareFriends.this.getApplicationContext(),
                            "black",
                            url, size, size,
                            BitmapFactory.decodeResource(Av_ShareFriends.this.getResources(), R.mipmap.hcm_share_logo)
                            , imgPath);
                    if (isOk) {
                        // Only a successfully written file replaces the head url as the share
                        // photo.
                        Global.share.share_photo = imgPath;
                        Global.share.photoIsFile = true;
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(imgPath));
                        scanIntent.setData(uri);
                        Av_ShareFriends.this.sendBroadcast(scanIntent);
                    }
                    Utils.syso("ewm path : " + imgPath);
                    // Fills the first QR view, whose panel this mode shows; a failed render leaves
                    // it empty.
                    mIv_ewm.setImageBitmap(isOk ? BitmapFactory.decodeFile(imgPath) : null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only printed; getDataOk stays false, so share shows the toast.
                System.out.println("oreo : share err " + msg);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip:
                // Navigation still happens after the toast, with whatever Global.share holds from
                // this or an earlier screen.
                if (!getDataOk)
                    ToastUtil.show(getApplicationContext(), "分享信息未加载成功");
                Intent i = new Intent();
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}
