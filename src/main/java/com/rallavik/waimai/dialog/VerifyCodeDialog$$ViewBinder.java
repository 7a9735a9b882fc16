/*
 * Connects a VerifyCodeDialog to its layout. bind finds six views by ID and stores each in its
 * dialog field, and any missing ID stops binding with the quoted description. Clicks on the
 * refresh row, cancel text and confirm text all go to the dialog's onClick. Only those three views
 * are kept in InnerUnbinder, because their listeners must be removed on unbind; the input, tip
 * text and image only need their fields nulled.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class VerifyCodeDialog$$ViewBinder<T extends VerifyCodeDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // No listener is attached to the input here; the dialog sets up its focus handling itself.
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.refresh_ll, "field 'mRefreshLl' and method 'onClick'");
    target.mRefreshLl = finder.castView(view, R.id.refresh_ll, "field 'mRefreshLl'");
    unbinder.refreshLlView = view;
    // Debounced, so a quick double tap on refresh triggers one reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.verify_iv, "field 'mVerifyIv'");
    target.mVerifyIv = finder.castView(view, R.id.verify_iv, "field 'mVerifyIv'");
    // Returned so the caller can later release the views and listeners through unbind.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VerifyCodeDialog> implements Unbinder {
    private T target;

    View refreshLlView;

    View cancleTvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears target after the first call, so a repeated unbind throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved during bind, since the matching fields are
     * being nulled here.
     */
    protected void unbind(T target) {
      target.mVerifyCodeEt = null;

      refreshLlView.setOnClickListener(null);
      target.mRefreshLl = null;

      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;

      sureTvView.setOnClickListener(null);
      target.mSureTv = null;

      target.mTipTv = null;
      target.mVerifyIv = null;
    }
  }
}
