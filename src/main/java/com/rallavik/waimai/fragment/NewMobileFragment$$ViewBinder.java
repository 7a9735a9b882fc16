/*
 * Connects the views of a NewMobileFragment's inflated layout to its fields and sends clicks on
 * three of them to its onClick. bind looks up each required view by id and casts it into the
 * matching field. For the clear icon, the verify button and the confirm text, it also records the
 * view on the unbinder and attaches a debouncing click listener. The returned InnerUnbinder keeps
 * those three views so that unbind can detach their listeners and null every bound field. It can
 * be used once; a second call throws.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class NewMobileFragment$$ViewBinder<T extends NewMobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.mobile_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.mobile_clear_iv, "field 'mClearIv'");
    unbinder.clearIvView = view;
    // The ButterKnife debouncing listener collapses rapid repeat taps, so onClick runs once per
    // burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.mobile_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    view = finder.findRequiredView(source, R.id.mobile_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.mobile_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewMobileFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;

    /**
     * Kept only so the click listener can be removed on unbind, after the target's field has been
     * nulled.
     */
    View clearIvView;

    View verifyBtnView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call reaches this check because target is nulled just below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's fields, because
     * those fields are being nulled here.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      clearIvView.setOnClickListener(null);
      target.mClearIv = null;
      verifyBtnView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
