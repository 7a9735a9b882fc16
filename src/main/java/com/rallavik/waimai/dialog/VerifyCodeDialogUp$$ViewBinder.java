/*
 * Binds a VerifyCodeDialogUp's code input, tip text and image views to its fields, and sends
 * clicks on the refresh, cancel and confirm views to the target's onClick. bind looks up each view
 * in source through the Finder and casts it into the target field. It also keeps the three
 * clickable views on the returned InnerUnbinder, so that unbind can later clear the fields and
 * detach their listeners.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class VerifyCodeDialogUp$$ViewBinder<T extends VerifyCodeDialogUp> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.verify_iv, "field 'mVerifyIv'");
    target.mVerifyIv = finder.castView(view, R.id.verify_iv, "field 'mVerifyIv'");
    // findRequiredView fails when the id is absent from source, and the description string names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.refresh_ll, "method 'onClick'");
    unbinder.refreshLl = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous click has
    // been handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle_tv, "method 'onClick'");
    unbinder.cancleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    unbinder.sureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * The factory is overridable, so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VerifyCodeDialogUp> implements Unbinder {
    private T target;

    View refreshLl;

    View cancleTv;

    View sureTv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once per bind, because target is nulled afterwards and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The target's fields are nulled, but the three views held here keep their references; only
     * their click listeners are removed.
     */
    protected void unbind(T target) {
      target.mVerifyCodeEt = null;
      target.mTipTv = null;
      target.mVerifyIv = null;

      refreshLl.setOnClickListener(null);

      cancleTv.setOnClickListener(null);

      sureTv.setOnClickListener(null);

    }
  }
}
