/*
 * Binds the activity's title-bar views and web view, wires their clicks, and later releases them.
 * bind looks up five required views by id, casts each into the matching field of the target, and
 * gives the back, share and collect views a debouncing listener that forwards to target.onClick.
 * Those three views are also stored in the unbinder so that unbind can detach their listeners
 * before it nulls the fields. The unbinder works once: after the first unbind its target is null,
 * and a second call throws IllegalStateException.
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
import com.rallavik.waimai.widget.ProgressWebView;

public class TuanActivity$$ViewBinder<T extends TuanActivity> implements ViewBinder<T> {
  /**
   * The quoted descriptions feed Butter Knife's error message when a required view is absent or
   * has the wrong type. The three clickable views are kept on the unbinder right after they are
   * found.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.title_share, "field 'mShareIv' and method 'onClick'");
    target.mShareIv = finder.castView(view, R.id.title_share, "field 'mShareIv'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_collect, "field 'mCollectIv' and method 'onClick'");
    target.mCollectIv = finder.castView(view, R.id.title_collect, "field 'mCollectIv'");
    unbinder.collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass from bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TuanActivity> implements Unbinder {
    private T target;
    View titleBackView;
    View shareView;
    View collectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be skipped; the target is nulled only after its fields
     * are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Assumes bind ran to completion, since it dereferences the three stored views without checks;
     * listeners are removed before the fields are nulled.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.webview = null;
      shareView.setOnClickListener(null);
      target.mShareIv = null;

      collectView.setOnClickListener(null);
      target.mCollectIv = null;
    }
  }
}
