/*
 * Binds the fragment's product-list RecyclerView into its mRightLv field and returns an Unbinder
 * that clears the field again. bind finds the required view by id through Finder and casts it into
 * the field. createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
 */
package com.rallavik.waimai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ShopProduct4OnlineFragment$$ViewBinder<T extends com.rallavik.waimai.fragment.ShopProduct4OnlineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hcm_recv_productlist, "field 'mRightLv'");
    target.mRightLv = finder.castView(view, R.id.hcm_recv_productlist, "field 'mRightLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.fragment.ShopProduct4OnlineFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws and each bind pairs with
      // one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRightLv = null;
    }
  }
}
