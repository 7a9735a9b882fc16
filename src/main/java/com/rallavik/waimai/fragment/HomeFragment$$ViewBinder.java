/*
 * Copies each view of a HomeFragment's layout into the matching field of the target by id, and
 * sends clicks on four of those views to the target's single onClick. Each click listener is a
 * DebouncingOnClickListener. The returned InnerUnbinder keeps its own references to the views that
 * got listeners. Its unbind removes those listeners and nulls every bound field, and it may be
 * called only once per bind.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.GridViewForScrollView;
import com.rallavik.waimai.widget.ListViewForScrollView;
import com.rallavik.waimai.widget.ListenerScrollView;
import com.rallavik.waimai.widget.VerticalSwipeRefreshLayout;

/**
 * Binds in a fixed order, one required view per field. The same local view variable is reused for
 * each lookup.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind if the id is absent from source. The quoted text names
    // the field or method for that error message.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ListenerScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // titleLayout, search and view are declared as plain View, so they are assigned without a
    // castView check.
    target.titleLayout = view;
    view = finder.findRequiredView(source, R.id.title_gv, "field 'titleGv'");
    target.titleGv = (GridViewForScrollView) finder.castView(view, R.id.title_gv, "field 'titleGv'");
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    // The unbinder keeps this view so unbind can clear its listener after target.address has been
    // nulled.
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = view;
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = (ListViewForScrollView) finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.more_shop, "field 'moreShop' and method 'onClick'");
    target.moreShop = (TextView) finder.castView(view, R.id.more_shop, "field 'moreShop'");
    unbinder.moreShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_empty_view, "field 'homeEmptyView'");
    target.homeEmptyView = (LinearLayout) finder.castView(view, R.id.home_empty_view, "field 'homeEmptyView'");
    // hcm_scan has no field in the fragment, so the unbinder's reference is the only handle used
    // later to remove its listener.
    view = finder.findRequiredView(source, R.id.hcm_scan, "method 'onClick'");
    unbinder.hcmScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return a different unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View addressView;

    View searchView;

    View moreShopView;

    View hcmScanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws here, because target was nulled by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target marks these bindings as cleared.
      target = null;
    }

    /**
     * Listeners are removed through the views saved in this unbinder, not through target fields,
     * so the order of the null assignments does not matter.
     */
    protected void unbind(T target) {
      target.banner = null;
      target.scrollView = null;
      target.titleLayout = null;
      target.titleGv = null;
      addressView.setOnClickListener(null);
      target.address = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.view = null;
      target.shopList = null;
      target.refreshLayout = null;
      moreShopView.setOnClickListener(null);
      target.moreShop = null;
      target.homeEmptyView = null;
      hcmScanView.setOnClickListener(null);
    }
  }
}
