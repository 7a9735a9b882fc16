/*
 * Binds five CollectionActivity fields from source and sends clicks on four views to the
 * activity's onClick. The publish-shop row is looked up only to receive a listener and has no
 * field, so it is reachable only through the unbinder. unbind clears all four listeners and the
 * five fields, and a second call throws IllegalStateException because target is already null.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.collect_merchant_ll, "field 'mMerchantLl' and method 'onClick'");
    target.mMerchantLl = finder.castView(view, R.id.collect_merchant_ll, "field 'mMerchantLl'");
    unbinder.merchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_group_ll, "field 'mGroupLl' and method 'onClick'");
    target.mGroupLl = finder.castView(view, R.id.collect_group_ll, "field 'mGroupLl'");
    unbinder.groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, so a missing collect_publishop_ll is reported as
    // needed for onClick rather than for a field.
    view = finder.findRequiredView(source, R.id.collect_publishop_ll, "method 'onClick'");
    unbinder.publishShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds each view that received a listener, because the target has no field for the publish-shop
   * row and its other fields are nulled during unbind.
   */
  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View merchantView;

    View groupView;

    View publishShopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listener removal and field clearing follow bind order; publishShopView has no matching
     * target field to clear.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      merchantView.setOnClickListener(null);
      target.mMerchantLl = null;
      groupView.setOnClickListener(null);
      target.mGroupLl = null;
      publishShopView.setOnClickListener(null);
    }
  }
}
