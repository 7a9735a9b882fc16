/*
 * Connects RunOrderActivity's annotated view fields to views found by ID in a source, and routes
 * taps on the back view to the activity's onClick. bind fills each field, hooks the listener and
 * returns an unbinder. That unbinder later nulls the same fields and detaches the listener, and it
 * can be used only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class RunOrderActivity$$ViewBinder<T extends RunOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.run_deal_tv, "field 'mDealTv'");
    target.mDealTv = finder.castView(view, R.id.run_deal_tv, "field 'mDealTv'");
    view = finder.findRequiredView(source, R.id.run_complete_tv, "field 'mCompleteTv'");
    target.mCompleteTv = finder.castView(view, R.id.run_complete_tv, "field 'mCompleteTv'");
    view = finder.findRequiredView(source, R.id.run_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.run_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so unbind can still reach this view to remove its click listener.
    unbinder.backView = view;
    // The debouncing listener drops rapid repeat taps before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RunOrderActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleTv = null;
      target.mDealTv = null;
      target.mCompleteTv = null;
      target.mViewPager = null;
      backView.setOnClickListener(null);
      target.mBackIv = null;
    }
  }
}
