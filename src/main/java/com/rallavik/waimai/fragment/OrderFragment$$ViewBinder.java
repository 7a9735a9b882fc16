/*
 * Butter Knife binding for OrderFragment: bind finds six required views by id in source, casts
 * each to its field's type and assigns it, and the returned InnerUnbinder later nulls the same six
 * fields. No listeners are attached, so the unbinder keeps only the target.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.NoSlideViewPager;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first but only needs the target, since no views here carry listeners that would
        // have to be removed.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id or a view of the wrong type throws, and the fields assigned before the
        // failure stay set.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
        view = finder.findRequiredView(source, R.id.order_deal, "field 'mDealTv'");
        target.mDealTv = finder.castView(view, R.id.order_deal, "field 'mDealTv'");
        view = finder.findRequiredView(source, R.id.order_complete, "field 'mCompleteTv'");
        target.mCompleteTv = finder.castView(view, R.id.order_complete, "field 'mCompleteTv'");
        view = finder.findRequiredView(source, R.id.order_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.order_viewpager, "field 'mViewPager'");
        return unbinder;
    }

    /**
     * Lets a subclass of this binder supply its own unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first call sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the six fields bind set, so the fragment no longer holds its views.
         */
        protected void unbind(T target) {
            target.mBackIv = null;
            target.mTitleTv = null;
            target.mRightTv = null;
            target.mDealTv = null;
            target.mCompleteTv = null;
            target.mViewPager = null;
        }
    }
}
