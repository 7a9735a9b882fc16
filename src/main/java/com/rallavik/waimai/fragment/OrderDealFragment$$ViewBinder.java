/*
 * Binds OrderDealFragment's springview and mOrderLv fields to their views in an inflated layout;
 * no click listeners are attached. bind fills both fields through the Finder and fails if either
 * id is missing. It returns an InnerUnbinder whose unbind nulls the two fields; a second unbind
 * throws IllegalStateException because the stored target is already null.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class OrderDealFragment$$ViewBinder<T extends OrderDealFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderDealFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared here, since bind attached no listeners.
     */
    protected void unbind(T target) {
      target.springview = null;
      target.mOrderLv = null;
    }
  }
}
