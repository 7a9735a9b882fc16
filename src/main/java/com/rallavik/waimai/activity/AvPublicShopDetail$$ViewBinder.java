/*
 * Connects the detail screen's fields and click handling to its inflated layout, and undoes both
 * afterwards. bind looks up each required view by resource id, casts it to the field's type and
 * stores it on the target. For the seven clickable views it installs a debouncing listener that
 * forwards to the target's single onClick. Those views are also kept in an InnerUnbinder, because
 * unbind has to reach them to remove the listeners when it clears the target's fields. bind must
 * run before anything reads the fields, and the returned unbinder can be used only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rallavik.waimai.R;

/**
 * The type parameter lets subclasses of the activity reuse these bindings; every field written
 * here must stay non-private on the activity for the direct assignments to compile.
 */
public class AvPublicShopDetail$$ViewBinder<T extends AvPublicShopDetail> implements ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when the id is absent from source, so a
     * layout missing any of these ids stops binding at the first such view; the description
     * strings only appear in that error.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = view;
        unbinder.backView = view;
        // A DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot start
        // the same action twice; every listener here funnels into the target's onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_name, "field 'mTitleTv'");
        // castView checks the found view against the field's declared type, so a layout that uses
        // a different widget class for this id fails here rather than later.
        target.mTitleTv = finder.castView(view, R.id.shop_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.hcm_tmp11, "field 'mTitleTv2'");
        target.mTitleTv2 = finder.castView(view, R.id.hcm_tmp11, "field 'mTitleTv2'");
        view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mTitleTv3'");
        target.mTitleTv3 = finder.castView(view, R.id.hcm_tmp3, "field 'mTitleTv3'");
        view = finder.findRequiredView(source, R.id.hcm_tmp12, "field 'mShopAddress'");
        target.mShopAddress = finder.castView(view, R.id.hcm_tmp12, "field 'mShopAddress'");
        view = finder.findRequiredView(source, R.id.hcm_tmp5, "field 'mShopWeek'");
        target.mShopWeek = finder.castView(view, R.id.hcm_tmp5, "field 'mShopWeek'");
        view = finder.findRequiredView(source, R.id.hcm_tmp13, "field 'mShopDate'");
        target.mShopDate = finder.castView(view, R.id.hcm_tmp13, "field 'mShopDate'");
        view = finder.findRequiredView(source, R.id.hcm_tmp6, "field 'mShopWifi'");
        target.mShopWifi = finder.castView(view, R.id.hcm_tmp6, "field 'mShopWifi'");
        view = finder.findRequiredView(source, R.id.hcm_tmp14, "field 'mShopCar'");
        target.mShopCar = finder.castView(view, R.id.hcm_tmp14, "field 'mShopCar'");
        view = finder.findRequiredView(source, R.id.hcm_shop_collect, "field 'mIvCollect' and method 'onClick'");
        target.mIvCollect = finder.castView(view, R.id.hcm_shop_collect, "field 'mIvCollect'");
        unbinder.collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.hcm_tmp7, "field 'mTvImgCount'");
        target.mTvImgCount = finder.castView(view, R.id.hcm_tmp7, "field 'mTvImgCount'");
        // Views bound only for clicks have no field on the target, so the reference kept on the
        // unbinder is the only handle used to detach their listeners.
        view = finder.findRequiredView(source, R.id.hcm_shop_share, "method 'onClick'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_tmp15, "method 'onClick'");
        unbinder.photosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_tmp8, "method 'onClick'");
        unbinder.rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_tmp9, "method 'onClick'");
        unbinder.callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_tmp10, "method 'onClick'");
        unbinder.navigateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return its own InnerUnbinder subclass with
     * further cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that received a click listener; bind writes the seven view
     * fields directly, so they are package-visible.
     */
    protected static class InnerUnbinder<T extends AvPublicShopDetail> implements Unbinder {
        private T target;

        View backView;

        View collectView;

        View shareView;

        View photosView;

        View rechargeView;

        View callView;

        View navigateView;


        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing target after the first call makes a second unbind throw instead of touching the
         * views again.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removing the listeners matters because each anonymous listener holds the target, so a
         * view that outlives the activity would otherwise keep the activity reachable.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            target.mTitleTv2 = null;
            target.mTitleTv3 = null;
            target.mShopAddress = null;
            target.mShopWeek = null;
            target.mShopDate = null;
            target.mShopWifi = null;
            target.mShopCar = null;
            collectView.setOnClickListener(null);
            target.mIvCollect = null;
            target.banner = null;
            target.mTvImgCount = null;
            shareView.setOnClickListener(null);
            photosView.setOnClickListener(null);
            rechargeView.setOnClickListener(null);
            callView.setOnClickListener(null);
            navigateView.setOnClickListener(null);
        }
    }
}
