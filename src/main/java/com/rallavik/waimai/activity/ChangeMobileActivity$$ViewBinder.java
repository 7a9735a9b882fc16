/*
 * Binds the views of a ChangeMobileActivity screen using ButterKnife's Finder and returns an
 * unbinder that undoes the bindings. bind looks up each required id, casts it to the field's type
 * and stores it on the target. Only the back button gets a debouncing click listener, which calls
 * the target's no-argument onClick. The unbinder keeps that one view so its listener can be
 * detached, and it can be used only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ChangeMobileActivity$$ViewBinder<T extends ChangeMobileActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The description string names the field and method in the error raised when this id is
        // missing from the source.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // The back view is kept separately because unbind nulls mBackIv but still has to clear the
        // view's listener.
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
        // This forwards to the parameterless onClick, so the clicked view is not passed on.
        target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");

        // The remaining ids have field bindings only, so none of them gets a listener or an
        // unbinder reference.
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");

        view = finder.findRequiredView(source, R.id.change_old_mobile_ll, "field 'mOldMobileLl'");
        target.mOldMobileLl = finder.castView(view, R.id.change_old_mobile_ll, "field 'mOldMobileLl'");

        view = finder.findRequiredView(source, R.id.change_new_mobile_ll, "field 'mNewMobileLl'");
        target.mNewMobileLl = finder.castView(view, R.id.change_new_mobile_ll, "field 'mNewMobileLl'");

        view = finder.findRequiredView(source, R.id.change_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.change_viewpager, "field 'mViewPager'");

        view = finder.findRequiredView(source, R.id.mobile_first_chioce_iv, "field 'mFirstChioceIv'");
        target.mFirstChioceIv = finder.castView(view, R.id.mobile_first_chioce_iv, "field 'mFirstChioceIv'");

        view = finder.findRequiredView(source, R.id.mobile_first_chioce_tv, "field 'mFirstChioceTv'");
        target.mFirstChioceTv = finder.castView(view, R.id.mobile_first_chioce_tv, "field 'mFirstChioceTv'");

        view = finder.findRequiredView(source, R.id.mobile_second_chioce_iv, "field 'mSecondChioceIv'");
        target.mSecondChioceIv = finder.castView(view, R.id.mobile_second_chioce_iv, "field 'mSecondChioceIv'");

        view = finder.findRequiredView(source, R.id.mobile_second_chioce_tv, "field 'mSecondChioceTv'");
        target.mSecondChioceTv = finder.castView(view, R.id.mobile_second_chioce_tv, "field 'mSecondChioceTv'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target and the back view whose listener must be cleared.
     */
    protected static class InnerUnbinder<T extends ChangeMobileActivity> implements Unbinder {
        private T target;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind again after target has been nulled throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches the back listener before nulling its field, then nulls every other bound field.
         * Views outside these fields are not touched.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;

            target.mTitleTv = null;
            target.mRightTv = null;
            target.mOldMobileLl = null;
            target.mNewMobileLl = null;
            target.mViewPager = null;
            target.mFirstChioceIv = null;
            target.mFirstChioceTv = null;
            target.mSecondChioceIv = null;
            target.mSecondChioceTv = null;
        }
    }
}
