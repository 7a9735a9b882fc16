/*
 * Connects AvRegistShopGuide's layout to the activity. The back view and title text are looked up
 * and cast into fields. The back view and two further views, which have no fields, get click
 * listeners that forward to target.onClick. The three clickable views are stored on InnerUnbinder,
 * so unbind can remove their listeners and null the two fields; calling unbind twice throws.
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

public class AvRegistShopGuide$$ViewBinder<T extends AvRegistShopGuide> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // castView checks the view against mBackIv's ImageView type and fails with the quoted
    // description if it does not match.
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // These two views exist only to be clicked, so they are kept on the unbinder rather than on
    // the activity.
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "method 'onClick'");
    unbinder.tmp5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "method 'onClick'");
    unbinder.tmp6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

  protected static class InnerUnbinder<T extends AvRegistShopGuide> implements Unbinder {
    private T target;

    View titleBackView;

    View tmp5View;

    View tmp6View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag. It is cleared after the first pass, so a
      // second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      tmp5View.setOnClickListener(null);
      tmp6View.setOnClickListener(null);
    }
  }
}
