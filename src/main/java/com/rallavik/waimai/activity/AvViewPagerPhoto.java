/*
 * Full-screen image viewer that opens on a list of photos and a starting index the caller leaves
 * in Hawk storage. initView reads both values, deletes the keys and shows a position/total
 * counter. If there are images, it fills the ViewPager through SamplePagerAdapter and updates the
 * counter as pages change. Each page is a zoomable PhotoView whose Glide source depends on the
 * image's type and upload state.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_Photos4RegsYLHPay;
import com.rallavik.waimai.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvViewPagerPhoto extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.hcm_tmp)
    TextView mTvCount;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Swipe-back is turned off for this page.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected View putHeadView() {
        return null;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        // If the caller stored nothing, the defaults are an empty list and index 0.
        final List<JSRE_Photos4RegsYLHPay> imgs = Hawk.get("photoview_imgs", new ArrayList<JSRE_Photos4RegsYLHPay>());
        int index = Hawk.get("photoview_select", 0);
        if(imgs.size() > 0) {
            // The counter is one-based: index 2 of 5 images shows "3/5".
            mTvCount.setText(index+1+"/"+imgs.size());
        } else {
            mTvCount.setText("没有图片");
        }
        // Both keys are removed right after reading, so a later open that stores nothing starts
        // empty rather than reusing these images.
        Hawk.delete("photoview_imgs");
        Hawk.delete("photoview_select");

        if(imgs != null && imgs.size() > 0) {

            viewPager.setAdapter(new SamplePagerAdapter(imgs, this));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    mTvCount.setText(position+1+"/"+imgs.size());
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Jumps to the stored index after the listener is attached, so the counter and the
            // shown page stay in step while paging.
            viewPager.setCurrentItem(index);
        }
    }


    /**
     * Creates pages on demand. The item object for each position is the PhotoView itself.
     */
    static class SamplePagerAdapter extends PagerAdapter {

        private List<JSRE_Photos4RegsYLHPay> imgUrls = new ArrayList<>();
        Context context;

        public SamplePagerAdapter(List<JSRE_Photos4RegsYLHPay> imgUrls, Context context) {
            this.imgUrls = imgUrls;
            this.context = context;
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());

            JSRE_Photos4RegsYLHPay imgData = imgUrls.get(position);
            Utils.syso("photo view current: "+position+" url "+imgData.img_url);
            // hanImgType "0" marks a local file path. Other entries load from Api.qiniu_host plus
            // the path when uploadOk is set, and from img_url as it stands otherwise.
            if( TextUtils.equals( imgData.hanImgType, "0")) {
                Glide.with(context).load(new File(imgData.img_url)).into(photoView);
            } else {
                if(imgData.uploadOk) {
                    Glide.with(context).load(Api.qiniu_host + imgData.img_url).into(photoView);
                } else {
                    Glide.with(context).load(imgData.img_url).into(photoView);
                }
            }
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned. isViewFromObject's identity check
            // relies on that same object being the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
