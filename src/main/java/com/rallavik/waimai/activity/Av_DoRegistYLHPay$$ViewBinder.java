/*
 * Connects the activity's annotated view fields to views in an inflated layout, and routes clicks
 * on the back icon, the image view and the submit view to the activity's single onClick handler.
 * bind looks up each view by id and casts it into the matching field. It records the three
 * clickable views in an InnerUnbinder, which later removes their listeners and sets every bound
 * field to null. Each unbinder can be used once, because it drops its target reference after
 * clearing.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_DoRegistYLHPay$$ViewBinder<T extends Av_DoRegistYLHPay> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which tells
    // the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mIv_img' and method 'onClick'");
    target.mIv_img = finder.castView(view, R.id.hcm_tmp2, "field 'mIv_img'");
    unbinder.imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_shop_name, "field 'mEditShopName'");
    target.mEditShopName = finder.castView(view, R.id.hcm_shop_name, "field 'mEditShopName'");
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.hcm_tmp5, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mIvSubmit' and method 'onClick'");
    target.mIvSubmit = finder.castView(view, R.id.hcm_tmp3, "field 'mIvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the clickable views themselves, not just the target, because their listeners must be
   * removed even though the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends Av_DoRegistYLHPay> implements Unbinder {
    private T target;

    View backView;

    View imgView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed alongside nulling its field, so the views can no longer call back
     * into the activity after unbinding.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      imgView.setOnClickListener(null);
      target.mIv_img = null;
      target.mEditShopName = null;
      target.mTvMsg = null;
      submitView.setOnClickListener(null);
      target.mIvSubmit = null;
    }
  }
}
