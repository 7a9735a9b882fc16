/*
 * Shows one shop's public details and turns its buttons into follow-up actions. On creation it
 * reads the cloud_id and uid extras and fetches the shop record once. On success it stores the
 * record in mData and fills the bound text views, amenity icons, collect state and image banner.
 * Every button except back needs mData, so until that request succeeds those buttons only show a
 * toast. Collecting and uncollecting go through a POST whose success flips isCol, while
 * navigation, photos, recharge, calling and sharing open other screens with values from mData;
 * requests are tagged with the activity and cancelled in onDestroy.
 */
package com.rallavik.waimai.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公开商家详情页
 */

public class AvPublicShopDetail extends BaseActivity {

    // 标题栏返回
    @BindView(R.id.title_back)
    View mBackIv;

    // 商家名称 （标题 和 介绍区域）
    @BindView(R.id.shop_name)
    TextView mTitleTv;

    /**
     * Second and third views that receive the same shop title as mTitleTv once the details load.
     */
    @BindView(R.id.hcm_tmp11)
    TextView mTitleTv2;

    @BindView(R.id.hcm_tmp3)
    TextView mTitleTv3;

    // 商家地址
    @BindView(R.id.hcm_tmp12)
    TextView mShopAddress;

    // 营业星期
    @BindView(R.id.hcm_tmp5)
    TextView mShopWeek;

    // 营业时间
    @BindView(R.id.hcm_tmp13)
    TextView mShopDate;

    // WIFI
    @BindView(R.id.hcm_tmp6)
    TextView mShopWifi;

    // 停车位
    @BindView(R.id.hcm_tmp14)
    TextView mShopCar;

    // 收藏
    @BindView(R.id.hcm_shop_collect)
    ImageView mIvCollect;

    // 商家循环图片滚动Banner
    @BindView(R.id.banner)
    ConvenientBanner banner;

    // 商家图片数量
    @BindView(R.id.hcm_tmp7)
    TextView mTvImgCount;

    /**
     * Both ids come from the launching intent; when either is empty, no request is sent.
     */
    private String mStr4YlhID;
    private String mStr4Uid;
    /**
     * Null until the detail request succeeds; each action handler except back checks it before
     * use.
     */
    private JSRE_NEW mData;
    /**
     * A single list instance is handed to the banner; it is cleared and refilled on each
     * successful load.
     */
    private List<String> mListBannerImgs = new ArrayList<>();
    /**
     * Copied from the record's tel field; the call button dials this, not the mobile field used
     * for recharge.
     */
    private String mStrShopMobile;

    /**
     * Current collect state, seeded from is_collection and changed only after a collect request
     * succeeds, so a failed request leaves the icon and the state in step.
     */
    private boolean isCol;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * Rebuilds the banner pages from mListBannerImgs, one LocalImageHolderView per image URL. The
     * pages turn automatically every 3000 ms, with the two point drawables as the unselected and
     * selected indicators; item clicks are accepted but do nothing.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mListBannerImgs).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_public_shop_detail;
    }

    /**
     * The header is taken as the back view's parent, so the back view must sit directly inside the
     * title bar layout and be bound before this is called.
     */
    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * When an extra is missing, the method returns early and mData stays null, so every later
     * action reports that the shop failed to load.
     */
    private void initView() {
        mStr4YlhID = getIntent().getStringExtra("cloud_id");
        mStr4Uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(mStr4Uid) || TextUtils.isEmpty(mStr4YlhID)) {
            return;
        }
        getShopDetailData();
    }

    /**
     * Example: cloud_id "42" and uid "7" give BASE_URL_NEW + "/shop/cloud/detail/42?uid=7".
     * Tagging the request with this lets onDestroy cancel it.
     */
    private void getShopDetailData() {
        OkGo.<JSR_NEW<JSRE_NEW>>get(Api.BASE_URL_NEW + "/shop/cloud/detail/" + mStr4YlhID + "?uid=" + mStr4Uid)
                .tag(this)
                .execute(new HcmCallBack<JSRE_NEW>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // All three title views get the same title, and the image count gets a 张
                        // suffix, so "5" becomes "5张".
                        mData = response.body().dat;
                        mTitleTv.setText(mData.title);
                        mTitleTv2.setText(mData.title);
                        mTitleTv3.setText(mData.title);

                        mShopAddress.setText(mData.address);
                        mTvImgCount.setText(mData.img_count + "张");

                        mShopDate.setText(mData.open_time);
                        // An empty week shows 暂无. Exactly seven comma-separated entries show the
                        // fixed full-week text, whatever the digits are. Any other count has each
                        // digit 0 to 6 replaced by its day name, so "1,3,5" becomes "周一,周三,周五". A
                        // null week makes split throw; the catch absorbs it and leaves the view's
                        // text as it was.
                        try {
                            String[] week = mData.week.split(",");
                            String str = "周一 ～ 周日";
                            if (TextUtils.isEmpty(mData.week)) {
                                mShopWeek.setText("暂无");
                            } else {
                                if (week.length != 7) {
                                    str = mData.week.replace("0", "周日")
                                            .replace("1", "周一")
                                            .replace("2", "周二")
                                            .replace("3", "周三")
                                            .replace("4", "周四")
                                            .replace("5", "周五")
                                            .replace("6", "周六");
                                    mShopWeek.setText(str);
                                } else {
                                    mShopWeek.setText(str);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The amenity views keep their layout appearance unless the flag is
                        // exactly "1", in which case they switch to the highlighted icon and the
                        // theme color.
                        if (TextUtils.equals(mData.has_stop_car, "1")) {
                            toggleParking(true);
                        }
                        if (TextUtils.equals(mData.has_wifi, "1")) {
                            toggleWifi(true);
                        }
                        if (TextUtils.equals("1", mData.is_collection)) {
                            isCol = true;
                            mIvCollect.setImageResource(R.mipmap.hcm_icon_collected);
                        }
                        mStrShopMobile = mData.tel;

                        // Clearing first means a reload replaces the images rather than appending
                        // to them; a null or empty bg_img hands the banner an empty list.
                        mListBannerImgs.clear();
                        if (mData.bg_img != null && mData.bg_img.size() > 0) {
                            for (JSRE_NEW.BGImg imgData : mData.bg_img) {
                                mListBannerImgs.add(imgData.img_url);
                            }
                        }
                        initBanner();
                    }

                });
    }

    /**
     * 收藏或取消收藏
     *
     * @param collection
     */
    private void toggleCollection(final boolean collection) {
        // Example: true posts a body with cloud_id and uid to collection/v2; false posts the same
        // body to cancel_collection/v2.
        String url = Api.BASE_URL_NEW + "/api/cloud/collection/v2";
        if (!collection) {
            url = Api.BASE_URL_NEW + "/api/cloud/cancel_collection/v2";
        }
        // A failing put only prints a trace, so the request still goes out with whatever keys were
        // set.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cloud_id", mStr4YlhID);
            obj.put("uid", mStr4Uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<JSR_NEW<JSRE_NEW>>post(url)
                .tag(this)
                .upJson(obj)
                .execute(new HcmCallBack<JSRE_NEW>() {

                    // A progress dialog covers the request: it is shown in onStart and dismissed
                    // in onFinish.
                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        ProgressDialogUtil.showProgressDialog(AvPublicShopDetail.this);
                    }

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // isCol takes the requested state only here, after success, and the icon
                        // is then reset from it.
                        isCol = collection;
                        ToastUtil.show((isCol ? "收藏" : "取消收藏") + "成功！");
                        mIvCollect.setImageResource(isCol ? R.mipmap.hcm_icon_collected : R.mipmap.hcm_icon_collect);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * Callers have already checked mData. Global.share is created once and its four share fields
     * and photo kind are overwritten on every share before ShareActivity starts.
     */
    private void doShare() {
        // Without share info in the detail record, a toast is shown and nothing starts.
        if (mData.share == null) {
            ToastUtil.show(getApplicationContext(), "分享信息未加载成功");
        } else {
            // Global.share is static and outlives this screen; it is created on the first share
            // and reused afterwards.
            if (Global.share == null) {
                Global.share = new ShareInfos();
            }
            // share_photo below is a URL, whatever photo kind an earlier share left behind
            Global.share.photoIsFile = false;

            Global.share.share_content = mData.share.content;
            Global.share.share_title = mData.share.title;
            Global.share.share_url = mData.share.url;
            Global.share.share_photo = mData.share.logo_link;
            // A fade replaces the default transition when the share screen opens.
            Intent i = new Intent();
            i.setClass(this, ShareActivity.class);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Cancelling by tag stops the detail and collect callbacks from reaching the views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * A single handler for all seven clickable ids, reached through the binder's debouncing
     * listeners. Every branch but back and default returns early with a toast while mData is null.
     */
    @OnClick({R.id.title_back, R.id.hcm_tmp8, R.id.hcm_tmp9, R.id.hcm_tmp10, R.id.hcm_tmp15, R.id.hcm_shop_collect, R.id.hcm_shop_share})
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.hcm_tmp10:// 商家导航
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                }
                // Navigation also needs both coordinates to be non-empty; they are passed along
                // with the title, the address and a fixed "gaode" type.
                if (TextUtils.isEmpty(mData.lat) || TextUtils.isEmpty(mData.lng)) {
                    ToastUtil.show("未获取到经纬度，请尝试重新打开");
                    break;
                }
                it = new Intent(this, Av_Temp_ShopGuide.class);
                it.putExtra("lat", mData.lat);
                it.putExtra("lng", mData.lng);
                it.putExtra("shopname", mData.title);
                it.putExtra("address", mData.address);
                it.putExtra("type", "gaode");
                startActivity(it);
                break;
            case R.id.hcm_tmp15:// 商家相册
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                } else if (mData != null && TextUtils.equals(mData.img_count, "0")) {
                    ToastUtil.show("未获取到商家相册");
                    break;
                }
                it = new Intent(this, Av_PublicShopPhotos.class);
                it.putExtra("ylh_id", mData.id);
                it.putExtra("what", "justshow");
                startActivity(it);
                break;
            case R.id.hcm_tmp8:// 余额充值
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                }
                it = new Intent(this, Av_Recharge2ShopUp.class);
                // Recharge passes the record's mobile field, which may differ from the tel used
                // for calling.
                it.putExtra("gather_mobile", mData.mobile);
                it.putExtra("title", mData.title);
                startActivity(it);
                break;
            case R.id.hcm_tmp9:// 拨打商家电话
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                }
                // An empty tel gives a toast. Otherwise a confirm dialog shows the number and
                // dials only from the positive button; the negative button gets no listener.
                if (TextUtils.isEmpty(mStrShopMobile)) {
                    ToastUtil.show("该商家未设置电话");
                    break;
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption("拨打商家电话");
                    confirmDialog.setMessage(mStrShopMobile);
                    confirmDialog.setNegativeButton(getString(R.string.取消), null);
                    confirmDialog.setPositiveButton(getString(R.string.确定),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // ACTION_CALL dials directly and needs CALL_PHONE. If it
                                        // is not granted, a toast is shown and the permission is
                                        // requested.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mStrShopMobile));
                                        //检查权限
                                        if (ActivityCompat.checkSelfPermission(AvPublicShopDetail.this,
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            ToastUtil.show("请设置允许本应用拨打电话的权限");
                                            // Request code 1 identifies this permission request in
                                            // the result callback.
                                            ActivityCompat.requestPermissions(AvPublicShopDetail.this,
                                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                                            return;
                                        }
                                        AvPublicShopDetail.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show("无法拨打电话");
                                    }
                                }
                            });
                    confirmDialog.show();
                }
                break;
            case R.id.hcm_shop_collect:// 收藏
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                }
                // Taps made before a response arrives each send the same !isCol request, because
                // isCol does not change until success.
                toggleCollection(!isCol);
                break;
            case R.id.hcm_shop_share:// 分享
                if (mData == null) {
                    ToastUtil.show("商家信息未成功加载，请重新打开");
                    break;
                } else {
                    doShare();
                }
                break;

            default:
                break;
        }
    }

    /**
     * WIFI
     */
    private void toggleWifi(boolean check) {
        // Both toggles follow one pattern: pick the icon, the "1" or "0" tag and the text color by
        // check. The drawable then gets its minimum size as bounds, because setCompoundDrawables
        // draws with the bounds already set on it.
        Drawable drawable;
        if (check) {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_wifi_press);
            mShopWifi.setTag("1");
            mShopWifi.setTextColor(ResUtil.getColor(R.color.colorTheme));
        } else {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_wifi);
            mShopWifi.setTextColor(ResUtil.getColor(R.color.hcm_blank1));
            mShopWifi.setTag("0");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mShopWifi.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 停车场
     *
     * @param check
     */
    private void toggleParking(boolean check) {
        // Same scheme as the Wi-Fi toggle, applied to the parking view.
        Drawable drawable;
        if (check) {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_parking_press);
            mShopCar.setTag("1");
            mShopCar.setTextColor(ResUtil.getColor(R.color.colorTheme));
        } else {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_parking);
            mShopCar.setTag("0");
            mShopCar.setTextColor(ResUtil.getColor(R.color.hcm_blank1));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mShopCar.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 自定义广告条
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Each holder owns one ImageView; the creator in initBanner makes a new holder per page,
         * and createView assigns the view that UpdateUI later fills.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * UpdateUI loads the page's URL with Glide into the view made by createView; FIT_XY
         * stretches the image to the banner's bounds without keeping its aspect ratio.
         */
        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(context).load(data).into(imageView);
        }
    }
}
