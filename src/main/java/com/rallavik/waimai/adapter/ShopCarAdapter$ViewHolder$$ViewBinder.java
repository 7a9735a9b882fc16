/*
 * Binds the five views of one cart row into a ShopCarAdapter.ViewHolder and hands back an Unbinder
 * that clears them again. bind looks up each required view by resource id in the source, casts it
 * to the holder field's type and assigns it, then returns the unbinder made by createUnbinder. The
 * unbinder keeps the target until its first unbind, which nulls every field; a second call throws
 * because target is already null.
 */
package com.rallavik.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ShopCarAdapter$ViewHolder$$ViewBinder<T extends ShopCarAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is used in the error raised when a required id is not found in
    // the source, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.shop_dishes, "field 'mDishesTv'");
    target.mDishesTv = finder.castView(view, R.id.shop_dishes, "field 'mDishesTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_price, "field 'mDishesPriceTv'");
    target.mDishesPriceTv = finder.castView(view, R.id.shop_dishes_price, "field 'mDishesPriceTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_sub, "field 'mDishesSubIv'");
    target.mDishesSubIv = finder.castView(view, R.id.shop_dishes_sub, "field 'mDishesSubIv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_number, "field 'mDishesNumberTv'");
    target.mDishesNumberTv = finder.castView(view, R.id.shop_dishes_number, "field 'mDishesNumberTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_add, "field 'mDishesAddIv'");
    target.mDishesAddIv = finder.castView(view, R.id.shop_dishes_add, "field 'mDishesAddIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopCarAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check always runs before the overridable per-field clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDishesTv = null;
      target.mDishesPriceTv = null;
      target.mDishesSubIv = null;
      target.mDishesNumberTv = null;
      target.mDishesAddIv = null;
    }
  }
}
