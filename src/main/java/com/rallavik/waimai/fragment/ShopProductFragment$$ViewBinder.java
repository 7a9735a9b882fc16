/*
 * Wires the fragment's three layout views into its fields and returns an unbinder that nulls them
 * again. bind looks up each id in source, casts the view to the field's type and assigns it. The
 * returned unbinder may be used only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.PinnedHeaderListView;

public class ShopProductFragment$$ViewBinder<T extends ShopProductFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, and subclasses can override createUnbinder to supply
    // their own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.no_goods_layout, "field 'noGoodsLayout'");
    target.noGoodsLayout = finder.castView(view, R.id.no_goods_layout, "field 'noGoodsLayout'");
    view = finder.findRequiredView(source, R.id.order_leftlist, "field 'mLeftLv'");
    target.mLeftLv = finder.castView(view, R.id.order_leftlist, "field 'mLeftLv'");
    view = finder.findRequiredView(source, R.id.order_rightlist, "field 'mRightLv'");
    target.mRightLv = finder.castView(view, R.id.order_rightlist, "field 'mRightLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopProductFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.noGoodsLayout = null;
      target.mLeftLv = null;
      target.mRightLv = null;
    }
  }
}
