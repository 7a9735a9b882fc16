/*
 * Connects the views of the inflated AvClassifyShop layout to the activity's fields and sends
 * clicks from six of them to the activity's onClick. bind looks up each view by id, casts it to
 * the field's type and, for clickable ones, also keeps the view in an InnerUnbinder so its
 * listener can be removed later. The unbinder that bind returns may be unbound only once;
 * unbinding clears those listeners and nulls every bound field on the target.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;

public class AvClassifyShop$$ViewBinder<T extends AvClassifyShop> implements ViewBinder<T> {
  /**
   * Views are bound in this fixed order, and findRequiredView throws naming the field when an id
   * is absent from source, so a layout missing one of these thirteen ids stops binding at that
   * view and leaves every later field unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // Kept on the unbinder so unbind can reach this exact view to remove its listener without
    // reading it back from the target.
    unbinder.view2131755276 = view;
    // DebouncingOnClickListener drops a second rapid click; all six listeners forward the tapped
    // view to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    // search is declared as a plain View on the target, so it is assigned without castView; line
    // below is handled the same way.
    target.search = view;
    unbinder.view2131755277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.view2131755275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The classify, orderby and sift labels take no clicks themselves, only their surrounding
    // layouts do, so none of these three is stored on the unbinder.
    view = finder.findRequiredView(source, R.id.classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.classify, "field 'classify'");
    view = finder.findRequiredView(source, R.id.classify_layout, "field 'classifyLayout' and method 'onClick'");
    target.classifyLayout = finder.castView(view, R.id.classify_layout, "field 'classifyLayout'");
    unbinder.view2131755280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.orderby, "field 'orderby'");
    target.orderby = finder.castView(view, R.id.orderby, "field 'orderby'");
    view = finder.findRequiredView(source, R.id.orderby_layout, "field 'orderbyLayout' and method 'onClick'");
    target.orderbyLayout = finder.castView(view, R.id.orderby_layout, "field 'orderbyLayout'");
    unbinder.view2131755282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sift, "field 'sift'");
    target.sift = finder.castView(view, R.id.sift, "field 'sift'");
    view = finder.findRequiredView(source, R.id.sift_layout, "field 'siftLayout' and method 'onClick'");
    target.siftLayout = finder.castView(view, R.id.sift_layout, "field 'siftLayout'");
    unbinder.view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.title_name, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  /**
   * Overridable factory; bind records the clickable views on whatever unbinder this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six clickable views from bind until unbind is called.
   */
  protected static class InnerUnbinder<T extends AvClassifyShop> implements Unbinder {
    private T target;

    /**
     * Each of these six fields is written once in bind and read only in unbind(T).
     */
    View view2131755276;

    View view2131755277;

    View view2131755275;

    View view2131755280;

    View view2131755282;

    View view2131755284;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws here instead of running the clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, and views without a listener are only
     * nulled; afterwards all thirteen bound fields on the activity are null, so any code that
     * still touches them must expect null.
     */
    protected void unbind(T target) {
      view2131755276.setOnClickListener(null);
      target.address = null;
      view2131755277.setOnClickListener(null);
      target.search = null;
      view2131755275.setOnClickListener(null);
      target.titleBack = null;
      target.classify = null;
      view2131755280.setOnClickListener(null);
      target.classifyLayout = null;
      target.orderby = null;
      view2131755282.setOnClickListener(null);
      target.orderbyLayout = null;
      target.sift = null;
      view2131755284.setOnClickListener(null);
      target.siftLayout = null;
      target.shopList = null;
      target.line = null;
      target.mTvTitle = null;
      target.mRefreshLayout = null;
    }
  }
}
