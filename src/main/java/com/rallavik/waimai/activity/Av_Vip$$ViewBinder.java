/*
 * Binds the views and click handlers of an Av_Vip screen using ButterKnife's Finder, then returns
 * an unbinder that undoes those bindings. bind looks up each required id in the source and stores
 * the view in the matching target field, casting it where the field has a narrower type. For each
 * id that has a click method, it also keeps the view in the unbinder and attaches a debouncing
 * listener that forwards to target.onClick. The three tier-tab ids are looked up twice: once for
 * their click listeners and once to fill the tobs list. The returned unbinder may be used only
 * once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_Vip$$ViewBinder<T extends Av_Vip> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The quoted description names the field and method in the error Finder raises when this
        // id is missing from the source.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // The view is also kept in the unbinder because unbind nulls target.mBackIv but still
        // needs the view to detach its listener.
        unbinder.titleBackView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");

        view = finder.findRequiredView(source, R.id.hcm_toggle1, "field 'toggl1'");
        // The toggle panels are declared as plain View, so they are assigned without castView.
        target.toggl1 = view;

        view = finder.findRequiredView(source, R.id.hcm_toggle2, "field 'toggl2'");
        target.toggl2 = view;

        view = finder.findRequiredView(source, R.id.hcm_toggle3, "field 'toggl3'");
        target.toggl3 = view;

        view = finder.findRequiredView(source, R.id.hcm_iv_upgrade, "field 'upgradeVip' and method 'onClick'");
        target.upgradeVip = view;
        unbinder.upgradeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.hcm_iv_buyshopshare, "field 'buyShopShare' and method 'onClick'");
        target.buyShopShare = finder.castView(view, R.id.hcm_iv_buyshopshare, "field 'buyShopShare'");
        unbinder.buyShopShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        target.onClick(clickedView);
            }
        });

        // This id has only a method binding, so no target field is set and the view is kept only
        // for clearing its listener.
        view = finder.findRequiredView(source, R.id.hcm_vip_normal, "method 'onClick'");
        unbinder.hcmVipNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_vip, "method 'onClick'");
        unbinder.hcmVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_vip_shopshare, "method 'onClick'");
        unbinder.hcmVipShopshareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        target.onClick(clickedView);
            }
        });
        // The list order (normal, vip, shopshare) fixes the indexes 0, 1 and 2 that
        // Av_Vip.showToggle enables and disables.
        target.tobs = Utils.listOf(
                finder.<TextView>findRequiredView(source, R.id.hcm_vip_normal, "field 'tobs'"),
                finder.<TextView>findRequiredView(source, R.id.hcm_vip, "field 'tobs'"),
                finder.<TextView>findRequiredView(source, R.id.hcm_vip_shopshare, "field 'tobs'"));
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target plus every view that received a click listener, so that unbind can
     * detach those listeners later.
     */
    protected static class InnerUnbinder<T extends Av_Vip> implements Unbinder {
        private T target;

        View titleBackView;
        View upgradeVipView;
        View buyShopShareView;
        View hcmVipNormalView;
        View hcmVipView;
        View hcmVipShopshareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is detached before its field is nulled, and tobs is nulled as a whole. The
         * views themselves are otherwise left unchanged.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;

            target.mTitleTv = null;
            target.toggl1 = null;
            target.toggl2 = null;
            target.toggl3 = null;

            upgradeVipView.setOnClickListener(null);
            target.upgradeVip = null;

            buyShopShareView.setOnClickListener(null);
            target.buyShopShare = null;
            hcmVipNormalView.setOnClickListener(null);
            hcmVipView.setOnClickListener(null);
            hcmVipShopshareView.setOnClickListener(null);
            target.tobs = null;
        }
    }
}
