/*
 * Finds the six views of an order-log row and stores them in a ViewHolder. Four views are cast to
 * their widget types, and the two connector lines are kept as plain views. No listeners are
 * attached, so unbinding only sets the fields to null, and a second unbind throws
 * IllegalStateException.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class OrderLogAdapter$ViewHolder$$ViewBinder<T extends OrderLogAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_pic_iv, "field 'orderPicIv'");
    target.orderPicIv = finder.castView(view, R.id.order_pic_iv, "field 'orderPicIv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip_tv, "field 'orderTipTv'");
    target.orderTipTv = finder.castView(view, R.id.order_tip_tv, "field 'orderTipTv'");
    view = finder.findRequiredView(source, R.id.upline, "field 'upline'");
    // No cast is made here because the upline field is declared as View.
    target.upline = view;
    view = finder.findRequiredView(source, R.id.downline, "field 'downline'");
    target.downline = view;
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderLogAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A non-null target means the bindings are live; clearing it afterwards makes a repeat
      // unbind fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // With no listeners to detach, unbinding only releases the view references.
      target.orderPicIv = null;
      target.orderStatusTv = null;
      target.orderTimeTv = null;
      target.orderTipTv = null;
      target.upline = null;
      target.downline = null;
    }
  }
}
