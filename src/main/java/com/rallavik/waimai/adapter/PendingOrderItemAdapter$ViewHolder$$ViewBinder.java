/*
 * Connects each view field of a PendingOrderItemAdapter.ViewHolder to the view that carries its
 * layout id, and clears those fields again later. bind looks up all fourteen ids in source through
 * the Finder, casts each view to its field's type, and returns an InnerUnbinder that holds the
 * target. Calling unbind on that object nulls the same fourteen fields and then forgets the
 * target, so a second call throws.
 */
package com.rallavik.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForListView;

public class PendingOrderItemAdapter$ViewHolder$$ViewBinder<T extends PendingOrderItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is the hook a subclass can
    // override to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and its message names the field. A
    // layout that lacks any of these ids therefore cannot be bound at all.
    view = finder.findRequiredView(source, R.id.order_ziti_tv, "field 'mZitiTv'");
    // castView converts the found view to the declared field type, for example ImageView for
    // mLogoIv and LinearLayout for mBottomLl, and fails if the view has a different type.
    target.mZitiTv = finder.castView(view, R.id.order_ziti_tv, "field 'mZitiTv'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.shop_logo, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.shop_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'mGoodsLv'");
    target.mGoodsLv = finder.castView(view, R.id.goods_list, "field 'mGoodsLv'");
    view = finder.findRequiredView(source, R.id.goods_count, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.goods_count, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.total_money, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.order_left_tv, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.order_left_tv, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.order_right_tv, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.order_right_tv, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.order_delete, "field 'mDeteleIv'");
    target.mDeteleIv = finder.castView(view, R.id.order_delete, "field 'mDeteleIv'");
    view = finder.findRequiredView(source, R.id.order_third_tv, "field 'mThirdTv'");
    target.mThirdTv = finder.castView(view, R.id.order_third_tv, "field 'mThirdTv'");
    view = finder.findRequiredView(source, R.id.shop_reason, "field 'mShopReason'");
    target.mShopReason = finder.castView(view, R.id.shop_reason, "field 'mShopReason'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PendingOrderItemAdapter.ViewHolder> implements Unbinder {
    /**
     * Stays non-null while the bindings are live; unbind sets it to null to mark them as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulled target, so a second call to unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that nulls exactly the fields bind filled. The final unbind() calls it once
     * and then drops the target.
     */
    protected void unbind(T target) {
      target.mZitiTv = null;
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mLogoIv = null;
      target.mNameTv = null;
      target.mGoodsLv = null;
      target.mCountTv = null;
      target.mTotalpriceTv = null;
      target.mLeftTv = null;
      target.mRightTv = null;
      target.mBottomLl = null;
      target.mDeteleIv = null;
      target.mThirdTv = null;
      target.mShopReason = null;
    }
  }
}
