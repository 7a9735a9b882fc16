/*
 * Connects the view fields and click handler of Av2Update4RegistYLHPay to its layout, and later
 * detaches them. bind finds each view by id with the Finder, casts it to the field's type and
 * assigns it. The back button and the hcm_tmp4 view also get a listener that calls target.onClick.
 * Those two views are kept in an InnerUnbinder whose unbind removes their listeners and nulls
 * every field, and a repeated unbind throws.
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

@SuppressWarnings("ALL")
public class Av2Update4RegistYLHPay$$ViewBinder<T extends Av2Update4RegistYLHPay> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Av2Update4RegistYLHPay$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw with the quoted description, so the layout must
    // contain every id listed here.
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = (ImageView) finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing wrapper filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // hcm_tmp through hcm_tmp3 are bound as plain text fields with no click handling.
    view = (View) finder.findRequiredView(source, R.id.hcm_tmp, "field 'mIv4ID'");
    target.mIv4ID = (TextView) finder.castView(view, R.id.hcm_tmp, "field 'mIv4ID'");
    view = (View) finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mIv4User'");
    target.mIv4User = (TextView) finder.castView(view, R.id.hcm_tmp1, "field 'mIv4User'");
    view = (View) finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mIv4ShopName'");
    target.mIv4ShopName = (TextView) finder.castView(view, R.id.hcm_tmp2, "field 'mIv4ShopName'");
    view = (View) finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mIvRegistTime'");
    target.mIvRegistTime = (TextView) finder.castView(view, R.id.hcm_tmp3, "field 'mIvRegistTime'");
    // Only hcm_tmp4 among the text fields is clickable, and it shares the same onClick as the back
    // button.
    view = (View) finder.findRequiredView(source, R.id.hcm_tmp4, "field 'mIv2Update' and method 'onClick'");
    target.mIv2Update = (TextView) finder.castView(view, R.id.hcm_tmp4, "field 'mIv2Update'");
    unbinder.hcmTmp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listener-bearing views so unbind can find them without going
   * through the activity.
   */
  protected static class InnerUnbinder<T extends Av2Update4RegistYLHPay> implements Unbinder {
    private T target;

    View titleBackView;

    View hcmTmp4View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so calling it again fails instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the listeners releases the anonymous callbacks that capture the activity.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mIv4ID = null;
      target.mIv4User = null;
      target.mIv4ShopName = null;
      target.mIvRegistTime = null;
      hcmTmp4View.setOnClickListener(null);
      target.mIv2Update = null;
    }
  }
}
