/*
 * Wires the views of AvSetAddress4ShopShare to its fields and click handler, then returns an
 * unbinder that undoes that wiring. bind looks up each required view in source and casts it into
 * the target's field. For the three clickable views it also sets a listener that forwards to
 * target.onClick. The unbinder keeps those three views so it can clear their listeners later, and
 * it may run only once per bind.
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

public class AvSetAddress4ShopShare$$ViewBinder<T extends AvSetAddress4ShopShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to the
    // activity's single onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "field 'mEditAddress' and method 'onClick'");
    target.mEditAddress = finder.castView(view, R.id.hcm_tmp4, "field 'mEditAddress'");
    unbinder.hcmTmp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hcm_tmp3 has no field on the target. It is looked up only to attach the click listener, and
    // its view is kept so unbind can remove that listener.
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "method 'onClick'");
    unbinder.hcmTmp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the views that got listeners. The target is set to null once unbound,
   * which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends AvSetAddress4ShopShare> implements Unbinder {
    private T target;

    View titleBackView;

    View hcmTmp4View;

    View hcmTmp3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so any repeat call fails here instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the clickable views have their listeners cleared; mTitleTv just has its field nulled.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;

      hcmTmp4View.setOnClickListener(null);
      target.mEditAddress = null;

      hcmTmp3View.setOnClickListener(null);
    }
  }
}
