/*
 * Connects the views of Av_MyScroe's layout to the activity. bind finds each required view in
 * source, casts it into the matching target field, and routes clicks on the back icon and the
 * share view to target.onClick through debouncing listeners. The returned InnerUnbinder keeps
 * those two clicked views, since the share view has no field on the target and both listeners must
 * be removed later. unbind undoes bind once and throws if called again.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class Av_MyScroe$$ViewBinder<T extends Av_MyScroe> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error built from this description when the layout lacks the id,
    // so a missing view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = (ImageView) finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tv_myscroe, "field 'mTv_myscroe'");
    target.mTv_myscroe = (TextView) finder.castView(view, R.id.hcm_tv_myscroe, "field 'mTv_myscroe'");
    view = finder.findRequiredView(source, R.id.hcm_lv_myscroe, "field 'mLv_scroe'");
    target.mLv_scroe = (ListView) finder.castView(view, R.id.hcm_lv_myscroe, "field 'mLv_scroe'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = (SpringView) finder.castView(view, R.id.springview, "field 'springview'");
    // The share view gets only a click listener, with no target field, so the unbinder keeps it in
    // order to clear that listener.
    view = finder.findRequiredView(source, R.id.hcm_2myshare, "method 'onClick'");
    unbinder.shareView = view;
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

  /**
   * Holds the target until unbind, together with the two views whose listeners it must detach;
   * bind fills both fields before returning it.
   */
  protected static class InnerUnbinder<T extends Av_MyScroe> implements Unbinder {
    private T target;

    View backView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a repeated call fail immediately instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both click listeners and nulls each field that bind assigned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTv_myscroe = null;
      target.mLv_scroe = null;
      target.springview = null;
      shareView.setOnClickListener(null);
    }
  }
}
