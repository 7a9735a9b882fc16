/*
 * Connects the activity's views to its fields by id and sends taps on the back button to the
 * activity's onClick through a debouncing listener. bind looks up and casts each view in turn,
 * then returns an InnerUnbinder that keeps the back button. Its unbind removes that listener and
 * clears every bound field. It works once per bind, because the second call finds the target
 * already cleared and throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class Av_MyScroe_Share$$ViewBinder<T extends com.rallavik.waimai.activity.Av_MyScroe_Share> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field and method, so a missing view with this id can be
        // reported in terms of the activity's members.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // Only the back button gets a listener, so it is the one view the unbinder keeps in order
        // to detach that listener later.
        unbinder.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.hcm_tv_myscroe_share, "field 'mTv_myscroe_share'");
        target.mTv_myscroe_share = finder.castView(view, R.id.hcm_tv_myscroe_share, "field 'mTv_myscroe_share'");
        view = finder.findRequiredView(source, R.id.hcm_lv_myscroe, "field 'mLv_scroe'");
        target.mLv_scroe = finder.castView(view, R.id.hcm_lv_myscroe, "field 'mLv_scroe'");
        view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = finder.castView(view, R.id.springview, "field 'springview'");
        view = finder.findRequiredView(source, R.id.hcm_allshare_num, "field 'mTv_share_num'");
        target.mTv_share_num = finder.castView(view, R.id.hcm_allshare_num, "field 'mTv_share_num'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_MyScroe_Share> implements Unbinder {
        private T target;

        View view;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind, since target is set to null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Leaves the activity's fields null, so any code that runs after unbinding must not touch
         * them.
         */
        protected void unbind(T target) {
            view.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            target.mTv_myscroe_share = null;
            target.mLv_scroe = null;
            target.springview = null;
            target.mTv_share_num = null;
        }
    }
}
