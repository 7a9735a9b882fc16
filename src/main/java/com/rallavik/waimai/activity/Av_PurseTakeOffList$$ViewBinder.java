/*
 * Connects the list activity's view fields to the views in its layout and clears them again later.
 * bind looks up four required views by ID in the source, casts each one and stores it in the
 * target's field. It also gives the back button a debounced click listener that forwards to
 * target.onClick. The returned unbinder keeps the back button view so unbind can detach that
 * listener before it nulls the fields.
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

@SuppressWarnings("all")
public class Av_PurseTakeOffList$$ViewBinder<T extends Av_PurseTakeOffList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can hold the back button view, which is
    // needed again at unbind time.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The field on the target is cleared at unbind, so the view is held here as well, for removing
    // the listener.
    unbinder.titleBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_lv_myscroe, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.hcm_lv_myscroe, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Av_PurseTakeOffList> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null once unbinding is done, so a second call fails here instead of
      // unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed while the view reference is still held, before the fields are
      // nulled.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mLv = null;
      target.springview = null;
    }
  }
}
