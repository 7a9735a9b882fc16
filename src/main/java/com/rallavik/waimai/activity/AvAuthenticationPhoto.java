/*
 * Collects three identity-card photos (front, back and hand-held) for real-name verification,
 * uploads them to Qiniu storage, then posts the resulting hashes to the server. A banner shows
 * three PhotoModel slots that start as bundled images (type 0). Tapping a slot requests camera and
 * storage permissions and opens a single-image picker, and the result marks that slot type 1 with
 * the chosen file path. Submitting needs the upload token fetched at start and every slot at type
 * 1 or 2; each successful upload turns its slot into type 2 holding the returned hash. Once all
 * three are type 2, doSubmitInfo posts them and finishes this and the AvAuthentication screen.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.model.PhotoModel;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

/**
 * 实名认证
 */

public class AvAuthenticationPhoto extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.hcm_tmp)
    TextView mIvSubmit;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.banner)
    ConvenientBanner banner;

    /**
     * Kept so the banner can be refilled with the same holder factory after a photo is picked.
     */
    private CBViewHolderCreator<LocalImageHolderView> mCBViewHolderCreator;

    /**
     * Slot order is fixed: 0 front, 1 back, 2 hand-held, matching the toasts in onClick and
     * complete. path holds an Integer resource id for type 0, a local file path for type 1 and the
     * upload hash for type 2.
     */
    private List<PhotoModel> mListBannerImgs = new ArrayList<>();
    /**
     * Remembers the tapped slot across the permission request and the picker, so onActivityResult
     * knows where the chosen image goes.
     */
    private int mPoi4ItemClick;
    /**
     * Stays null until getQiNiuToken returns a non-empty token, and submit refuses to start until
     * then.
     */
    private String mStrUpToken;
    /**
     * Reused buffer for the progress label, cleared on every progress callback.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * volatile so a value set on the UI side is seen wherever the upload's cancellation signal
     * reads it.
     */
    private volatile boolean isCancelled = false;
    private boolean isUploading;


    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_authentication_photo;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.实名认证);
        initData();
        // The token is requested only once, when the screen opens; if it never arrives, submit
        // shows a toast asking the user to reopen the screen.
        getQiNiuToken();
    }

    private void initData() {
        // Each slot starts as type 0 with a bundled image resource, which the holder loads by id.
        mListBannerImgs.add(new PhotoModel(0, R.mipmap.hcm_auth2));
        mListBannerImgs.add(new PhotoModel(0, R.mipmap.hcm_auth1));
        mListBannerImgs.add(new PhotoModel(0, R.mipmap.hcm_auth3));
        initBanner();
    }

    private void initBanner() {
        mCBViewHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };

        // The two drawables are the indicator's unselected and selected states.
        banner.setPages(mCBViewHolderCreator, mListBannerImgs)
                .setPageIndicator(new int[]{R.drawable.guide_bottom_circle, R.drawable.guide_bottom_point})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        mPoi4ItemClick = i;
                        new RxPermissions(AvAuthenticationPhoto.this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // 7777 is the request code that onActivityResult checks to
                                    // recognise the picker's result.
                                    MultiImageSelector.create().single().start(AvAuthenticationPhoto.this, 7777);
                                } else {
                                    ToastUtil.show(BaseApplication.context, "请允许【拍照-相册,读存储】权限");
                                }
                            }
                        });

                    }
                });

    }

    private void getQiNiuToken() {
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW + "/qiniu/uptoken-only").tag(this).execute(new HcmCallBack<JSRE_NEW>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                String strToken = response.body().dat.token;
                // An empty token is ignored, so mStrUpToken stays null and submit stays blocked.
                if (!TextUtils.isEmpty(strToken)) mStrUpToken = strToken;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns its choices under "select_result"; in single mode the first entry
            // is the chosen image.
            List<String> paths = data.getStringArrayListExtra("select_result");
            String select_path = paths.get(0);
            if (requestCode == 7777) {
                PhotoModel imgData = mListBannerImgs.get(mPoi4ItemClick);
                imgData.type = 1;
                imgData.path = select_path;
                // setPages is called again with the same list so the banner redraws the changed
                // slot, then setcurrentitem brings the view back to it.
                banner.setPages(mCBViewHolderCreator, mListBannerImgs);
                banner.setcurrentitem(mPoi4ItemClick);

            }
        }
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp})
    public void onClick(View view) {
        // Counts the slots that passed the check below; the uploads start only at 3.
        int cunt = 0;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp:
                if (TextUtils.isEmpty(mStrUpToken)) {
                    ToastUtil.show("未成功获取服务器上传凭证，请重新打开");
                } else {
                    int i = 0;
                    // Stops at the first slot whose type is neither 1 nor 2 and names that photo;
                    // cunt only reaches 3 when all three passed.
                    while (i < mListBannerImgs.size()) {
                        PhotoModel imgData = mListBannerImgs.get(i);
                        if (imgData.type != 1 && imgData.type != 2) {
                            if (i == 0) {
                                ToastUtil.show("请拍摄身份证正面照");
                            } else if (i == 1) {
                                ToastUtil.show("请拍摄身份证反面照");
                            } else {
                                ToastUtil.show("请拍摄手持身份证照");
                            }
                            return;
                        }
                        cunt++;
                        i++;
                    }
                    if (cunt == 3) {
                        // Disabled while uploads run and re-enabled in complete when an upload
                        // fails, which keeps a second tap from starting duplicate uploads.
                        mIvSubmit.setEnabled(false);
                        // Reset so the uploads started here are not cancelled by a flag raised by
                        // an earlier failure.
                        isCancelled = false;
                        for (int k = 0; k < mListBannerImgs.size(); k++) {
                            // Slots already at type 2 from an earlier attempt are skipped, so a
                            // retry sends only what is left. For example, with slot types 2, 1, 2
                            // a retry uploads only slot 1.
                            if (mListBannerImgs.get(k).type == 1) {
                                Map<String, String> para = new HashMap<>();
                                // The slot index goes up as a custom "x:" variable and is read
                                // back from para in complete() to find the slot.
                                para.put("x:index", "" + k);
                                upLoadImg(mListBannerImgs.get(k).path.toString(), para);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    private void upLoadImg(String imgPath, final Map<String, String> para) {
        isUploading = true;
        // Each call starts one upload with its own para map; the completion handler and the
        // UploadOptions below carry the slot index, the progress display and the cancel check.
        BaseApplication.qiniuUp.uploadEasy(imgPath, null, mStrUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Utils.syso("key: " + key + ",\r\n info: " + info + ",\r\n res :" + res);
                isUploading = false;
                try {
                    // The index comes from the map this upload was started with, so each callback
                    // updates its own slot even when uploads finish out of order.
                    String strIndex = para.get("x:index");
                    if (info.isOK()) {
                        {
                            Utils.syso("qiniu Upload Success");
                            PhotoModel imgData = mListBannerImgs.get(Integer.valueOf(strIndex));
                            imgData.type = 2;//上传成功
                            // The response's "hash" replaces the local path, and doSubmitInfo
                            // sends these values as the photos.
                            imgData.path = res.optString("hash");
                        }
                        int i = 0;
                        // Counts type 2 slots from the front and stops at the first other one.
                        // Only when all three are uploaded does the upload that completes the set
                        // call doSubmitInfo.
                        for (PhotoModel img : mListBannerImgs) {
                            if (img.type != 2) break;//有一个没上传成功 终止
                            i++;
                        }
                        if (i == 3) doSubmitInfo();//全部传完后提交
                    } else {
                        {
                            mIvSubmit.setEnabled(true);
                            // Raises the flag that the cancellation signal below reports, so other
                            // uploads still running can be stopped.
                            cancell();
                            mIvSubmit.setText("重新提交");
                            Utils.syso("qiniu Upload err");
                            // The failed slot's index selects which photo the user is told to
                            // upload again.
                            switch (Integer.valueOf(strIndex)) {
                                case 0:
                                    ToastUtil.show("身份证正面照上传失败请重新上传");
                                    break;
                                case 1:
                                    ToastUtil.show("身份证反面照上传失败请重新上传");
                                    break;
                                case 2:
                                    ToastUtil.show("手持身份证照上传失败请重新上传");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions, such as an unparsable index, are printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        }, new UploadOptions(para, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                Utils.syso("progress : key " + key);
                sb.setLength(0);
                sb.append("上传进度：");
                // For example, percent 0.4567 shows as 45.67%. All uploads share this one label,
                // so it shows whichever upload reported last.
                sb.append(String.format("%.2f",percent*100));
                sb.append("%");
                mIvSubmit.setText(sb.toString());
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }

    private void cancell() {
        isCancelled = true;
    }

    private void doSubmitInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", Api.getUID());
            // Slot order decides which hash goes under which name: 0 frontal, 1 reverse, 2 hold.
            obj.put("frontal_photo", mListBannerImgs.get(0).path);
            obj.put("reverse_photo", mListBannerImgs.get(1).path);
            obj.put("hold_photo", mListBannerImgs.get(2).path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + "/api/verify/upload_img").tag(this).upJson(obj).execute(new HcmCallBack<String>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                ToastUtil.show(response.body().msg);
                // Stores auth_upload = true in Hawk storage before the screens are finished.
                Hawk.put("auth_upload", true);//标记已提交
                ActivityCollector.finishByClassName(AvAuthentication.class.getSimpleName());
                finishSelf(AvAuthenticationPhoto.this);
            }

            @Override
            protected boolean isString() {
                return true;
            }

            @Override
            public void onStart(Request<JSR_NEW<String>, ? extends Request> request) {
                // The dialog is shown for the length of the post and dismissed in onFinish.
                ProgressDialogUtil.showProgressDialog(AvAuthenticationPhoto.this);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * Banner page holder: createView builds one ImageView per page, and UpdateUI loads that page's
     * slot into it.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<PhotoModel> {
        private ImageView imageView;


        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, PhotoModel data) {
            Utils.syso(position + "=========");
            // path is cast according to type: an Integer resource id for 0 and a file path for 1.
            // Other types, such as 2 after upload, load nothing and leave the view as it was.
            switch (data.type) {
                case 0:
                    Glide.with(context).load(((Integer) data.path)).into(imageView);
                    break;
                case 1:
                    Glide.with(context).load(new File(((String) data.path))).into(imageView);
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raising the cancel flag lets uploads still running stop, and cancelTag drops the token
        // and submit requests tagged with this activity.
        cancell();
        OkGo.getInstance().cancelTag(this);
    }
}
