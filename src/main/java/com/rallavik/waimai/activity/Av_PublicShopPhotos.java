/*
 * Shows a merchant's photo album as two swipeable pages, goods and environment, each a
 * Fm_MagicPhotos fragment under a tab indicator, and uploads newly chosen photos. On start it
 * requests an upload token unless opened in show-only mode. A submit gathers both fragments'
 * pending images, starts one Qiniu upload per image, and marks each item done when its upload
 * completes. After the last completion it sends the hashes of the successful uploads, with the
 * merchant id, to the image-add endpoint. The intent extra "what" chooses update, show-only, or
 * first-time registration, and on success registration mode closes the registration screens while
 * update mode refreshes the fragments that contributed images.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ProgressDialog;
import com.rallavik.waimai.fragment.Fm_MagicPhotos;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.ActivityCollector;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSRE_Photos4RegsYLHPay;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.rallavik.waimai.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Av_PublicShopPhotos extends BaseActivity{

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.hcm_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.hcm_shop_photo_back)
    ImageView mIvShopBack;
    @BindView(R.id.hcm_shop_photo_submit)
    ImageView mIvSubmit;
    @BindView(R.id.hcm_shop_photo_submit4update)
    ImageView mIvSubmit4Update;

    /**
     * mStrUpToken stays null until the token request returns a non-empty token, and submit refuses
     * to start uploads without it.
     */
    private String mStr4YLHID,mStrUpToken;
    private boolean isUpdate,isUploading,isJustShow;
    private StringBuilder sb=new StringBuilder();
    private List<JSRE_Photos4RegsYLHPay> mList4Upload;
    //取消上传标志
    private volatile boolean isCancelled = false;
    private ProgressDialog progressDialog;

    /**
     * Index 0 is the goods fragment and index 1 the environment fragment, matching the tab titles;
     * waitNotify stores these same indices.
     */
    private List<Fm_MagicPhotos> mFms = new ArrayList<>();
    /** 待通知更新的Fm下标 */
    private List<Integer> waitNotify = new ArrayList<>();

    /** 页面布局 */
    @Override protected int putLayoutId() {return R.layout.av_shopshare_photo;}
    /** 页面使用的head */
    @Override protected View putHeadView() {return (View) mBackIv.getParent();}
    /** 使用ButterKnife */
    @Override protected boolean isUseButterKnife() {return true;}

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Swipe-back is turned off for this page.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        initView();

        // In show-only mode no token is fetched, so a submit would stop at the token check.
        if(!isJustShow)getQiNiuToken();

    }

    private void getQiNiuToken() {
        // The request is tagged with this activity, so onDestroy cancels it if the screen closes
        // first; an empty token leaves the field unchanged.
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW+"/qiniu/uptoken-only")
                .tag(this)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        String token=response.body().dat.token;
                        if(!TextUtils.isEmpty(token)) mStrUpToken=token;
                    }
                });
    }

    /**
     * Runs after every upload completes. It goes on only when every item has hanImgType "1", so a
     * single pending image returns early. Dismissing the dialog also fires its dismiss listener,
     * which sets the cancel flag. Images that failed go back to waiting for the next submit, and
     * only the uploaded ones are sent.
     */
    private void checkCanSubmit() {
            //检查条件满足
            if (mList4Upload != null && mList4Upload.size() >= 1) {
                // Example: with three items where only the first upload has finished, the second
                // item is not yet "1", so this call returns and the last completion does the
                // submit.
                for (JSRE_Photos4RegsYLHPay tmp : mList4Upload) {
                    //存在未上传的返回
                    if (!TextUtils.equals("1", tmp.hanImgType)) return;
                }
                for (JSRE_Photos4RegsYLHPay tmp : mList4Upload) {
                    if (!tmp.uploadOk) {
                        // Resetting a failed item to "0" lets it be counted as pending on a later
                        // pass; one toast is shown per failed image.
                        tmp.hanImgType = "0";
                        ToastUtil.show("图片上传失败，请重试");
                    }
                }
                //全部上传完毕
                if (progressDialog != null) {
                    progressDialog.setProgress(0);
                    progressDialog.setContext("上传中。。。");
                    progressDialog.dismiss();
                }

                // upLoadData skips items without uploadOk, so only successful images reach the
                // server.
                upLoadData();
            }
    }

    private void upLoadImg(String imgPath, Map<String, String> params) {
        // Read now: the caller reuses params for the next image, and res is null on a failure.
        final String index = params.get("x:index");
        // Set before the token check, and cleared only in the completion callback.
        isUploading = true;
        if (TextUtils.isEmpty(mStrUpToken))
            return;

        BaseApplication.qiniuUp.uploadEasy(imgPath, null,
                mStrUpToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Utils.syso("key: " + key + ",\r\n info: " + info + ",\r\n res :" + res);
                        isUploading = false;
                        try {
                            // The index has the form "position_millis", for example "2_…" selects
                            // item 2 of mList4Upload.
                            String[] tmpArray = index.split("_");
                            JSRE_Photos4RegsYLHPay imgData4Ok = mList4Upload.get(Integer.valueOf(tmpArray[0]));
                            // Marked done whether or not the upload succeeded, so a failed image
                            // still counts as finished for checkCanSubmit.
                            imgData4Ok.hanImgType = "1";

                            if (info.isOK()) {
                                // img_url is replaced by the returned hash, which upLoadData then
                                // sends as the image address. A failed image keeps its file.
                                imgData4Ok.img_url = res.optString("hash");
                                imgData4Ok.uploadOk = true;
                                Utils.syso("qiniu Upload Success");

                            } else {
                                imgData4Ok.uploadOk = false;
                                Utils.syso("qiniu Upload err");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkCanSubmit();
                    }
                }, new UploadOptions(params, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Utils.syso("progress : " + percent);
                                // percent runs from 0 to 1 and is scaled to a whole number, for
                                // example 0.5 becomes 50 before it is passed to addProgress.
                                int progress = (int) (percent * 100);
                                progressDialog.addProgress(progress);

                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Reads the shared flag, so cancelling once affects every upload still in
                        // progress.
                        return isCancelled;
                    }
                }));

    }
    /**取消*/
    private void cancell(){
        // Set by the progress dialog's dismiss listener and by onDestroy; onClick clears it before
        // a new batch.
        isCancelled = true;
    }

    private void initView(){
        mTitleTv.setText(R.string.商家相册);
        // An empty merchant id only triggers a toast; the fragments still receive the empty value.
        mStr4YLHID=getIntent().getStringExtra("ylh_id");
        if(TextUtils.isEmpty(mStr4YLHID))ToastUtil.show("云联惠ID为空，请重新打开");

        String what=getIntent().getStringExtra("what");
        // "update" shows only the update-submit button, and "justshow" hides the whole button bar;
        // any other value keeps the registration buttons.
        if(TextUtils.equals("update",what)){
            isUpdate=true;
            mIvShopBack.setVisibility(View.GONE);
            mIvSubmit.setVisibility(View.GONE);
            mIvSubmit4Update.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals("justshow",what)){
            ((View)mIvShopBack.getParent()).setVisibility(View.GONE);
            isJustShow=true;
        }

        //商品
        Fm_MagicPhotos tempFm =new Fm_MagicPhotos();
        // Each fragment receives the merchant id, its page type ("goods" or "shop") and the
        // show-only flag.
        Bundle bd =new Bundle();bd.putString("ylh_id",mStr4YLHID);
        bd.putString("type","goods");bd.putBoolean("justshow",isJustShow);
        tempFm.setArguments(bd);
        mFms.add(tempFm);
        //环境
        tempFm =new Fm_MagicPhotos();
        bd =new Bundle();bd.putString("ylh_id",mStr4YLHID);
        bd.putString("type","shop");bd.putBoolean("justshow",isJustShow);
        tempFm.setArguments(bd);
        mFms.add(tempFm);

        // The adapter returns the instances kept in mFms, so later calls such as getUpLoadData and
        // notifyPhotoAdapter reach the fragments on screen.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {return mFms.size();}
            @Override
            public Fragment getItem(int position) {return mFms.get(position);}
        });

        initMagicIndicator();

        // The dialog is created once; dismissing it resets the progress and text and cancels any
        // running uploads.
        if(progressDialog ==null){
            progressDialog =new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    progressDialog.setProgress(0);
                    progressDialog.setContext("上传中。。。");
                    cancell();
                }
            });
        }
    }

    private void initMagicIndicator() {

        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two tabs to match the two fragments in mFms.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Index 0 is titled goods and any other index environment, the same order as mFms.
                simplePagerTitleView.setText(index==0?"商品":"环境");
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(ResUtil.getColor(R.color.hcm_blank1));
                simplePagerTitleView.setSelectedColor(ResUtil.getColor(R.color.colorTheme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 10));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.4f));
                indicator.setColors(ResUtil.getColor(R.color.colorTheme));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scrolling so the selected tab follows the page.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @OnClick({R.id.title_back,R.id.hcm_shop_photo_back,R.id.hcm_shop_photo_submit,R.id.hcm_shop_photo_submit4update})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;

            case R.id.hcm_shop_photo_back:
                // Opens the previous registration step only when no instance of it is already
                // open, then leaves this screen in either case.
                if(!ActivityCollector.findeByClassName(Av_DoRegistYLHPay_Up.class.getSimpleName())){
                    Intent it=new Intent(this, Av_DoRegistYLHPay_Up.class);
                    it.putExtra("id",mStr4YLHID);
                    startActivity(it);
                }
                finish();
                break;

            case R.id.hcm_shop_photo_submit:
            case R.id.hcm_shop_photo_submit4update:
                // waitNotify is rebuilt each submit with the fragments that had images, for update
                // mode to refresh after success.
                waitNotify.clear();
                // The batch is the goods images followed by the environment images; the position
                // in this list becomes the upload index.
                mList4Upload=mFms.get(0).getUpLoadData();
                int size=0;
                if(mList4Upload!=null){
                    size=mList4Upload.size();
                    if(size>0)waitNotify.add(0);
                }

                mList4Upload.addAll(mFms.get(1).getUpLoadData());
                if(mList4Upload!=null){
                    int tmp=mList4Upload.size();
                    // Example: two goods images give size 2, and three environment images raise it
                    // to 5, so both indices 0 and 1 are recorded.
                    if(tmp>size)waitNotify.add(1);
                }


                // A batch must hold 1 to 20 images; in every rejected case waitNotify is cleared
                // so no fragment is refreshed.
                if(mList4Upload == null || mList4Upload.size() < 1){
                    ToastUtil.show("未选择任何图片");
                    waitNotify.clear();
                    break;
                }else if(mList4Upload!=null&&mList4Upload.size()>20){
                    ToastUtil.show("一次最多上传20张，请删减并分多次上传");
                    waitNotify.clear();
                    break;
                }
                // Without an upload token nothing can be sent, as on AvAuthenticationPhoto.
                if(TextUtils.isEmpty(mStrUpToken)){
                    ToastUtil.show("未成功获取服务器上传凭证，请重新打开");
                    waitNotify.clear();
                    break;
                }
                // Cleared here because dismissing the dialog at the end of a previous batch set
                // it.
                isCancelled = false;
                //进度条
                if(progressDialog!=null){
                    progressDialog.show();
                    // Each image gets 1000 units, for example five images make a maximum of 5000.
                    progressDialog.setProgressMax(1000*mList4Upload.size());
                }


                // One map is reused for all images, which is why upLoadImg reads its index before
                // the next loop iteration overwrites it.
                Map<String,String> params = new HashMap<String, String>();
                for (int i = 0; i < mList4Upload.size(); i++) {
                    JSRE_Photos4RegsYLHPay tmpImgData=mList4Upload.get(i);
                    // The custom x: parameter carries the item position, which upLoadImg reads
                    // before the map is reused and complete() uses.
                    params.put("x:index", i+"_"+System.currentTimeMillis());
                    // Uploads start one after another without waiting; completion order decides
                    // which callback triggers the final submit.
                    upLoadImg(tmpImgData.img_url, params);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends cloud_id plus img_arr, where each entry is {title, img_url, type} of an uploaded
     * image; with none uploaded nothing is sent. A missing title goes as "".
     */
    private void upLoadData() {
        // Guards against an empty or missing batch before building the request.
        if(mList4Upload==null||mList4Upload.size()<1)return;
        JSONObject obj =new JSONObject();
        try {
            obj.put("cloud_id",mStr4YLHID);
            JSONArray array=new JSONArray();
            for(JSRE_Photos4RegsYLHPay tmp:mList4Upload){
                if(!tmp.uploadOk)continue;
                JSONObject img=new JSONObject();
                // The entry uses the hash stored in img_url by a successful upload and the item's
                // type.
                img.put("title", TextUtils.isEmpty(tmp.title)?"":tmp.title);
                img.put("img_url", tmp.img_url);
                img.put("type", tmp.type);
                array.put(img);
            }
            obj.put("img_arr",array);
            // Stops without a request when no image uploaded successfully.
            if(array.length()<1)return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求
        OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW+"/api/cloud/img_add/v2")
                .tag(this)
                .upJson(obj)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        // A separate loading dialog is shown for this request and dismissed in
                        // onFinish, whether or not the request succeeds.
                        ProgressDialogUtil.showProgressDialog(Av_PublicShopPhotos.this);
                    }
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        ToastUtil.show(response.body().msg);
                        // In update mode the page stays open and only the fragments listed in
                        // waitNotify refresh their photo lists.
                        if(isUpdate){
                            String msg=response.body().msg;
                            if(TextUtils.isEmpty(msg))msg= "修改成功！";
                            ToastUtil.show(msg);
                            //通知刷新列表
                            for (int i : waitNotify) {
                                mFms.get(i).notifyPhotoAdapter();
                            }
                        }else{
                            ToastUtil.show("提交成功！");
                            // In registration mode the earlier registration screens, if open, are
                            // closed along with this one.
                            ActivityCollector.finishByClassName(Av_DoRegistYLHPay_Up.class.getSimpleName());
                            ActivityCollector.finishByClassName(Av2Update4RegistYLHPay.class.getSimpleName());
                            ActivityCollector.finishByClassName(AvRegistShopGuide.class.getSimpleName());
                            finish();
                        }

                    }
                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    /**activity 退出*/
    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops uploads still running and cancels every network request tagged with this activity,
        // so no callback runs after destruction.
        cancell();
        OkGo.getInstance().cancelTag(this);
    }
}
