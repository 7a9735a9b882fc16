/*
 * Connects a TipDialog to its layout. bind finds the cancel text, confirm text and seek bar by ID,
 * stores them in the dialog's fields and routes both texts' clicks to the dialog's onClick. The
 * returned InnerUnbinder keeps the two clickable views so unbind can remove their listeners and
 * null every bound field.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class TipDialog$$ViewBinder<T extends TipDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView stops with the quoted description if the ID is not in the layout, so bind
    // must run after the dialog's content view is set.
    view = finder.findRequiredView(source, R.id.tip_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.tip_cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.tip_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_seekbar, "field 'tipSeekbar'");
    target.tipSeekbar = finder.castView(view, R.id.tip_seekbar, "field 'tipSeekbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TipDialog> implements Unbinder {
    private T target;

    View cancleTvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the first call, so a second unbind throws instead of touching the
     * views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;

      sureTvView.setOnClickListener(null);
      target.mSureTv = null;

      target.tipSeekbar = null;
    }
  }
}
