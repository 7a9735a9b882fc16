/*
 * Binds HongBaoActivity's views and click handling. bind looks up each required view by id and
 * casts it into the matching activity field. For seven of those views it also attaches a listener
 * that forwards the tap to target.onClick. Those seven views are kept in an InnerUnbinder that
 * bind returns, which later detaches their listeners and nulls every bound field. bind runs once
 * after the layout exists, and unbind may run only once for each binding.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForScrollView;

/**
 * T is bounded to HongBaoActivity, so the binder can write its package-visible fields and call its
 * public onClick directly; the bound also admits subclasses of the activity.
 */
public class HongBaoActivity$$ViewBinder<T extends HongBaoActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each view that gets a listener can be recorded in it as
        // soon as it is found; this same object is returned at the end.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The description string is used only in the failure message, naming the field and method
        // that needed this id; a missing view makes findRequiredView throw, which stops binding at
        // that point.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        unbinder.titleBackView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a double tap reaches onClick once; the tapped view is passed on so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a handler are only assigned to their fields; nothing is stored in the
        // unbinder for them because there is no listener to remove.
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
        unbinder.titleTextTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hongbao_number_tv, "field 'mNumberTv'");
        target.mNumberTv = finder.castView(view, R.id.hongbao_number_tv, "field 'mNumberTv'");
        view = finder.findRequiredView(source, R.id.hongbao_help_tv, "field 'mHelpTv' and method 'onClick'");
        target.mHelpTv = finder.castView(view, R.id.hongbao_help_tv, "field 'mHelpTv'");
        unbinder.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hongbao_lv, "field 'mHongBaoLv'");
        target.mHongBaoLv = finder.castView(view, R.id.hongbao_lv, "field 'mHongBaoLv'");
        view = finder.findRequiredView(source, R.id.hongbao_history, "field 'mHistoryTv' and method 'onClick'");
        target.mHistoryTv = finder.castView(view, R.id.hongbao_history, "field 'mHistoryTv'");
        unbinder.historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hongbao_history_empty, "field 'mEmptyHistoryTv' and method 'onClick'");
        target.mEmptyHistoryTv = finder.castView(view, R.id.hongbao_history_empty, "field 'mEmptyHistoryTv'");
        unbinder.emptyHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = finder.castView(view, R.id.springview, "field 'springview'");
        view = finder.findRequiredView(source, R.id.choose_hongbao_layout, "field 'chooseHongbaoLayout'");
        target.chooseHongbaoLayout = finder.castView(view, R.id.choose_hongbao_layout, "field 'chooseHongbaoLayout'");
        view = finder.findRequiredView(source, R.id.hongbao_empty_ll, "field 'mEmptyLl' and method 'onClick'");
        target.mEmptyLl = finder.castView(view, R.id.hongbao_empty_ll, "field 'mEmptyLl'");
        unbinder.emptyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.no_use_hongbao, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.no_use_hongbao, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.surn_btn, "field 'mSureBtn' and method 'onClick'");
        target.mSureBtn = finder.castView(view, R.id.surn_btn, "field 'mSureBtn'");
        unbinder.sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Kept apart from bind so a subclass binder can return its own unbinder that clears more
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends HongBaoActivity>
            implements Unbinder {
        /**
         * Set to null by unbind; a null target marks the binding as already cleared.
         */
        private T target;

        /**
         * Each view that received a listener in bind, held here so unbind can detach it.
         */
        View titleBackView;
        View titleTextTipView;
        View helpView;
        View historyView;
        View emptyHistoryView;
        View emptyLayoutView;
        View sureButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Every stored view is dereferenced without a null check, so unbind assumes bind
            // completed; listeners are removed and the matching fields nulled in the same pass.
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;

            target.mTitleTv = null;
            titleTextTipView.setOnClickListener(null);
            target.mRightTv = null;

            target.mNumberTv = null;
            helpView.setOnClickListener(null);
            target.mHelpTv = null;

            target.mHongBaoLv = null;
            historyView.setOnClickListener(null);
            target.mHistoryTv = null;

            emptyHistoryView.setOnClickListener(null);
            target.mEmptyHistoryTv = null;

            target.springview = null;

            target.chooseHongbaoLayout = null;
            emptyLayoutView.setOnClickListener(null);
            target.mEmptyLl = null;
            target.mCheckBox = null;
            sureButtonView.setOnClickListener(null);
            target.mSureBtn = null;
        }
    }
}
