/*
 * Connects a RunFragment's title bar and three entry views to its fields, looking up each required
 * view by id and casting it into the field. The title-right icon and the three entries also get a
 * DebouncingOnClickListener that forwards the clicked view to the fragment's single onClick, which
 * tells them apart by id. The returned InnerUnbinder stores those four views so that unbind can
 * remove each listener before nulling the field. unbind may run only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class RunFragment$$ViewBinder<T extends RunFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back icon and the title text are bound as fields only, so unbind has no listener to
    // remove for them.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.titleRightIvView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // handled the first, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_buy_ll, "field 'mBuyLl' and method 'onClick'");
    target.mBuyLl = finder.castView(view, R.id.run_buy_ll, "field 'mBuyLl'");
    unbinder.runBuyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_other_ll, "field 'mOtherLl' and method 'onClick'");
    target.mOtherLl = finder.castView(view, R.id.run_other_ll, "field 'mOtherLl'");
    unbinder.runOtherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_song_ll, "field 'mSongLl' and method 'onClick'");
    target.mSongLl = finder.castView(view, R.id.run_song_ll, "field 'mSongLl'");
    unbinder.runSongLlView = view;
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

  protected static class InnerUnbinder<T extends RunFragment> implements Unbinder {
    private T target;

    /**
     * These four views are kept so that unbind can detach listeners from the views themselves
     * rather than through the target's fields.
     */
    View titleRightIvView;
    View runBuyLlView;
    View runOtherLlView;
    View runSongLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightIvView.setOnClickListener(null);
      target.mRightIv = null;
      runBuyLlView.setOnClickListener(null);
      target.mBuyLl = null;
      runOtherLlView.setOnClickListener(null);
      target.mOtherLl = null;
      runSongLlView.setOnClickListener(null);
      target.mSongLl = null;
    }
  }
}
