/*
 * Wires the Av_CancelOrder screen's views and clicks. bind fills the back button, title and
 * shop-phone fields on the target. The back button and the phone row each get a debounced listener
 * that forwards to target.onClick. The returned InnerUnbinder keeps those two views so that unbind
 * can detach the listeners and null the fields, once only.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_CancelOrder$$ViewBinder<T extends Av_CancelOrder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        // The phone row is bound both as a field, for setting its text, and for clicks; both uses
        // share this one lookup.
        view = finder.findRequiredView(source, R.id.hcm_tel2shop, "field 'mTel2Shop' and method 'onClick'");
        target.mTel2Shop = finder.castView(view, R.id.hcm_tel2shop, "field 'mTel2Shop'");
        // Kept so that unbind can remove this row's click listener later.
        unbinder.tel2ShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
      }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
      }

    protected static class InnerUnbinder<T extends Av_CancelOrder> implements Unbinder {
        private T target;

        View backView;
        View tel2ShopView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Guards against a second unbind; target is nulled right after clearing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches both listeners before dropping the fields, so neither anonymous listener keeps
         * the activity reachable.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            tel2ShopView.setOnClickListener(null);
            target.mTel2Shop = null;
        }
    }
}
