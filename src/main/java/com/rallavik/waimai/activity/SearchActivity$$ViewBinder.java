/*
 * Binds SearchActivity's annotated fields to views found by ID in a source, and sends taps on the
 * back and search views to the activity's onClick(View). That method tells the two apart by the
 * tapped view's ID. Both clickable views are stored in the returned unbinder, whose unbind nulls
 * every bound field, detaches both listeners and then refuses a second call.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a failed lookup reports that the
    // click handler lost its view too.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Stored so unbind can detach the listener from this view; the shared local view is reassigned
    // below.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are only looked up, cast and assigned, and each must exist or
    // binding fails.
    view = finder.findRequiredView(source, R.id.input_shop, "field 'inputShop'");
    target.inputShop = finder.castView(view, R.id.input_shop, "field 'inputShop'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    // Same debounced routing as for back: rapid repeat taps are dropped before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_search, "field 'mFlow_hotSearch'");
    target.mFlow_hotSearch = finder.castView(view, R.id.hot_search, "field 'mFlow_hotSearch'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.search_history_tip, "field 'searchHistoryTip'");
    target.searchHistoryTip = finder.castView(view, R.id.search_history_tip, "field 'searchHistoryTip'");
    view = finder.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'");
    target.noSearchLayout = finder.castView(view, R.id.no_search_layout, "field 'noSearchLayout'");
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    View backView;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on repeat use, because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views, since the matching fields are nulled in the
      // same pass.
      backView.setOnClickListener(null);
      target.back = null;
      target.inputShop = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.mFlow_hotSearch = null;
      target.searchHistoryList = null;
      target.mRefreshLayout = null;
      target.searchHistoryTip = null;
      target.noSearchLayout = null;
      target.shopList = null;
    }
  }
}
