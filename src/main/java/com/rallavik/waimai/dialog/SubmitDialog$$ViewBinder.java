/*
 * Connects a SubmitDialog to its layout. bind fills the inputReason and tv_title fields and sends
 * taps on the ok and cancel views to target.onClick, which tells them apart by id. Those two views
 * are not stored on the target, only in the returned InnerUnbinder, so unbind can still reach them
 * to clear their listeners.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class SubmitDialog$$ViewBinder<T extends SubmitDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_reason, "field 'inputReason'");
    target.inputReason = finder.castView(view, R.id.input_reason, "field 'inputReason'");
    view = finder.findRequiredView(source, R.id.hcm_diglog_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.hcm_diglog_title, "field 'tv_title'");
    // This view is looked up only for its listener, yet a missing ok view still makes binding
    // fail.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    unbinder.cancelView = view;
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

  protected static class InnerUnbinder<T extends SubmitDialog> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call, because the first call nulls target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the two fields and detaches both listeners, so the views hold no reference to the
     * dialog.
     */
    protected void unbind(T target) {
      target.inputReason = null;
      target.tv_title = null;
      okView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
