/*
 * Binds the home fragment's views by looking each one up by id in the source and casting it when
 * the field's type is narrower than View. It also attaches debounced click listeners to the
 * address, search and scan views, and each listener forwards to the target's onClick. The returned
 * InnerUnbinder keeps the three clicked views so that unbinding can detach their listeners and
 * null the target's fields. The unbinder works exactly once.
 */
package com.rallavik.waimai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;

public class FmHome$$ViewBinder<T extends FmHome> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the id is absent from the layout. The quoted
    // text names the field or method only for that error message.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = view;
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    // The view is kept on the unbinder because the target's field is nulled during unbinding, and
    // the listener still has to be detached afterwards.
    unbinder.addressView = view;
    // The debouncing listener ignores a click that arrives straight after one it has just handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = view;
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = (RecyclerView) finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (RefreshLayout) finder.castView(view, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    // The scan view has no field on the target, only a click method, so the unbinder's scanView is
    // the only reference kept to it.
    view = finder.findRequiredView(source, R.id.hcm_scan, "method 'onClick'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FmHome> implements Unbinder {
    private T target;

    View addressView;

    View searchView;

    View scanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleLayout = null;
      addressView.setOnClickListener(null);
      target.address = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.shopList = null;
      target.mRefreshLayout = null;
      scanView.setOnClickListener(null);
    }
  }
}
