/*
 * Connects the title, ID and mobile views of the Av_Temp_YLHBingding layout to its fields. It also
 * sends clicks on the back icon, the change view and hcm_tmp5 to the activity's onClick. bind
 * keeps each clickable view in the returned InnerUnbinder so that unbind can later detach their
 * listeners and null the four fields. unbind may run only once per bind.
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

public class Av_Temp_YLHBingding$$ViewBinder<T extends Av_Temp_YLHBingding> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookups report the named field or method when the id is absent from source.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled, so
    // one double tap does not open the unbind dialog or the change screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_ylhid, "field 'mYlhid'");
    target.mYlhid = finder.castView(view, R.id.hcm_ylhid, "field 'mYlhid'");
    view = finder.findRequiredView(source, R.id.hcm_ylhmobile, "field 'mYlhmobile'");
    target.mYlhmobile = finder.castView(view, R.id.hcm_ylhmobile, "field 'mYlhmobile'");
    view = finder.findRequiredView(source, R.id.hcm_ylhchange, "method 'onClick'");
    unbinder.ylhChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "method 'onClick'");
    unbinder.tmp5View = view;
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

  protected static class InnerUnbinder<T extends Av_Temp_YLHBingding> implements Unbinder {
    private T target;

    View titleBackView;
    View ylhChangeView;
    View tmp5View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first call, so calling unbind again throws instead of clearing
      // the views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mYlhid = null;
      target.mYlhmobile = null;
      ylhChangeView.setOnClickListener(null);
      tmp5View.setOnClickListener(null);
    }
  }
}
