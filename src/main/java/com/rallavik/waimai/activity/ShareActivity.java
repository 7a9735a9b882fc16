/*
 * Shows a grid of four share targets and sends the content staged in Global.share to the chosen
 * platform through the Umeng share SDK. onCreate builds the labels and icons in matching order and
 * creates the image from either a file or a plain string. It also copies the text, title and link
 * into fields that onShareClick uses later. Results from other apps are passed on to UMShareAPI in
 * onActivityResult. The screen closes on a stray touch, on the cancel text, or when a share ends.
 */
package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ShareAdapter;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

import java.io.File;
import java.util.Map;

public class ShareActivity extends Activity {
    @BindView(R.id.share_gv)
    GridView mShareGv;
    @BindView(R.id.share_cancle_tv)
    TextView mCancleTv;
    /**
     * infos and images are parallel arrays indexed by grid position: 0 WEIXIN, 1 QZONE, 2 QQ, 3
     * WEIXIN_CIRCLE, and the cases in onShareClick depend on this order.
     */
    String[] infos = new String[4];
    int[] images = {R.mipmap.icon_share_wechat, R.mipmap.icon_share_zone, R.mipmap.icon_share_qq, R.mipmap.icon_share_friends};

    String content;
    String title;
    String url;
    UMImage umImage;
    UMShareAPI mShareAPI;
    ShareAdapter shareAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK so it can complete a share that came back through
        // another app and call the listener.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Must run before any bound field is used; mShareGv stays null until it does.
        ButterKnife.bind(this);
        infos[0] = getString(R.string.微信);
        infos[1] = getString(R.string.QQ空间);
        infos[2] = getString(R.string.QQ);
        infos[3] = getString(R.string.朋友圈);
        mShareAPI = UMShareAPI.get(ShareActivity.this);
        shareAdapter = new ShareAdapter(ShareActivity.this, infos, images);
        mShareGv.setAdapter(shareAdapter);
        // photoIsFile decides how share_photo is read: as a path to a local file, or passed to
        // UMImage as a plain string.
        if (Global.share.photoIsFile) {
            umImage = new UMImage(this, new File(Global.share.share_photo));
        } else {
            umImage = new UMImage(this, Global.share.share_photo);
        }
        // The values are read once here, so assigning new values to Global.share later does not
        // change what this screen shares.
        content = Global.share.share_content;
        title = Global.share.share_title;
        url = Global.share.share_url;
        Log.e("++++++++++", "url=" + url);
        Log.e("++++++++++", "umImage=" + Global.share.share_photo);
    }

    @OnItemClick(R.id.share_gv)
    void onShareClick(int position) {
        // The WeChat cases close right after share() returns and have empty callbacks; the QQ
        // cases stay open and close from whichever callback fires.
        switch (position) {
            case 0://微信分享
                // Global.WX_TAG is set to "share" only for the two WeChat targets, before the
                // share starts.
                Global.WX_TAG = "share";
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).withText(content).withTitle(title).withTargetUrl(url).withMedia(umImage).share();
                // Closes without waiting for a result, since the listener above does nothing.
                finish();
                break;
            case 1://QQ空间
                // The screen stays open until the listener reports success, failure or cancel;
                // each case shows a toast with the platform name and then finishes.
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).withText(content).withTargetUrl(url).withTitle(title).withMedia(umImage).share();
                break;
            case 2://QQ
                // Same flow as the QQ zone case plus a log line for each outcome; this case
                // attaches text, title and link but no image.
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Utils.syso("ok");
                        Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Utils.syso("error");
                        Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Utils.syso("cancel");
                        Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).withText(content).withTitle(title).withTargetUrl(url).share();
                break;
            case 3://朋友圈
                Global.WX_TAG = "share";
                // Turns on the share SDK's own logging before the Moments share starts.
                com.umeng.socialize.utils.Log.LOG = true;
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                        .withText(content).withTitle(title).withTargetUrl(url).withMedia(umImage).share();
                finish();
                break;
            default:
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only the cancel text is routed here, and its id closes the screen.
     */
    @OnClick(R.id.share_cancle_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_cancle_tv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any touch that no child view handles closes the activity and is reported as consumed, so
     * tapping an empty area dismisses the share panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics tracks sessions from paired onResume and onPause calls, so each call
        // matches one in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
