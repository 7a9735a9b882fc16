/*
 * Finds each required view of the order detail layout in the source, casts it and stores it in the
 * matching field of an OrderDetailActivity. The back, report and call views also get a click
 * listener that forwards to target.onClick. The returned unbinder keeps those three clickable
 * views so that unbind can remove their listeners before it nulls every bound field. A second
 * unbind throws IllegalStateException.
 */
package com.rallavik.waimai.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field and any method, and is used in the error if the id is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept on the unbinder so its listener can still be removed after the target's
    // field is set to null.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // All three listeners call the same target.onClick, which picks the action by view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_report, "field 'shopReport' and method 'onClick'");
    target.shopReport = finder.castView(view, R.id.shop_report, "field 'shopReport'");
    unbinder.shopReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    unbinder.callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The tab layout and view pager get no listener, so the unbinder stores nothing for them.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass of this binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View shopReportView;

    View callPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A non-null target marks the bindings as live; it is cleared after the first unbind so a
      // repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.shopName = null;
      // Each listener is removed from the view the unbinder saved, and the matching field is then
      // nulled.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      shopReportView.setOnClickListener(null);
      target.shopReport = null;
      callPhoneView.setOnClickListener(null);
      target.callPhone = null;
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
