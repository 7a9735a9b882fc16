/*
 * Binds three views, looked up by id in a source, into the matching fields of a FmOrderList
 * target, and returns an unbinder for them. Each view is found with findRequiredView and cast to
 * its field type with castView. The returned InnerUnbinder keeps the target and clears the same
 * three fields when unbind is called. It can be unbound once; a second call throws.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

import ezy.ui.layout.LoadingLayout;

public class FmOrderList$$ViewBinder<T extends FmOrderList> implements ViewBinder<T> {
    /**
     * The description string passed with each id names the target field, so a lookup or cast
     * failure reports which field it was for.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = finder.castView(view, R.id.springview, "field 'springview'");
        view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
        target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
        view = finder.findRequiredView(source, R.id.hcm_loadinglayout, "field 'mLoadingLayout'");
        target.mLoadingLayout = finder.castView(view, R.id.hcm_loadinglayout, "field 'mLoadingLayout'");
        return unbinder;
    }

    /**
     * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) clears more
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FmOrderList> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so this check turns a second call into
            // an IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the same three fields that bind assigned.
         */
        protected void unbind(T target) {
            target.springview = null;
            target.mOrderLv = null;
            target.mLoadingLayout = null;
        }
    }
}
