/*
 * Binds the QR-code screen's views to the fields of an Av_MyYLHQRCodeUp for ButterKnife. bind
 * looks up each view by resource id in source and stores it on the target. For the back icon, the
 * right-hand title text and the recharge-list view it also attaches a debouncing click listener
 * that forwards to target.onClick. Those three views are kept on the InnerUnbinder so unbind can
 * detach their listeners before it nulls every bound field on the target and drops its own target
 * reference.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_MyYLHQRCodeUp$$ViewBinder<T extends com.rallavik.waimai.activity.Av_MyYLHQRCodeUp> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a click listener can be recorded on it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what ButterKnife puts in its error when no view with this id
    // exists in source, so a layout missing the id fails here at bind time.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept only so unbind can remove the click listener later.
    unbinder.titleBackView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0); }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_ewm, "field 'mIv_ewm'");
    target.mIv_ewm = finder.castView(view, R.id.hcm_ewm, "field 'mIv_ewm'");
    view = finder.findRequiredView(source, R.id.hcm_ewm_headimg, "field 'mIv_face'");
    target.mIv_face = finder.castView(view, R.id.hcm_ewm_headimg, "field 'mIv_face'");
    view = finder.findRequiredView(source, R.id.hcm_ewm_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.hcm_ewm_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRight' and method 'onClick'");
    target.mRight = finder.castView(view, R.id.title_text_tip, "field 'mRight'");
    unbinder.titleTextTipView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0); }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "field 'm2RechargeList' and method 'onClick'");
    // The field is declared as a plain View, so no castView step is needed.
    target.m2RechargeList = view;
    unbinder.rechargeListView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0); }
    });
    // mVTips has no click handler, so unbind only nulls the field and the view is not recorded on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mVTips'");
    target.mVTips = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_MyYLHQRCodeUp> implements Unbinder {
    private T target;

    View titleBackView;


    View titleTextTipView;

    View rechargeListView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind a second time fails here
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the order of bind: each listener is cleared before its field is nulled, so the
     * stored views no longer call back into the target.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mIv_ewm = null;
      target.mIv_face = null;
      target.mTvName = null;
      titleTextTipView.setOnClickListener(null);
      target.mRight = null;
      rechargeListView.setOnClickListener(null);
      target.m2RechargeList = null;
      target.mVTips = null;

    }
  }
}
