/*
 * Wires CancelOrderDialog's four views from the given source and routes clicks on the ok and
 * cancel views to the dialog's onClick, through ButterKnife's debouncing click listener. bind
 * looks up each view by id, and the finder fails if a required view is absent. The clickable views
 * are stored in the returned unbinder. That unbinder later clears the listeners and fields, and it
 * can be used only once.
 */
package com.rallavik.waimai.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.rallavik.waimai.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are found.
    CancelOrderDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cancel_reason, "field 'cancelReasonGrid'");
    target.cancelReasonGrid = finder.castView(view, R.id.cancel_reason, "field 'cancelReasonGrid'");
    view = finder.findRequiredView(source, R.id.input_reason, "field 'inputReason'");
    target.inputReason = finder.castView(view, R.id.input_reason, "field 'inputReason'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // Kept here because unbind nulls target.ok and still needs the view to remove its listener.
    unbinder.okView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CancelOrderDialog> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, since target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cancelReasonGrid = null;
      target.inputReason = null;
      // Listeners are detached through the saved views, not through the target fields.
      okView.setOnClickListener(null);
      target.ok = null;
      cancelView.setOnClickListener(null);
      target.cancel = null;
    }
  }
}
