/*
 * Connects the views of Av_ShopShareDetail's layout to its fields and routes their clicks to its
 * onClick. bind looks up each required view by id and casts it into the matching target field. For
 * the back icon, both toggles and the month label it also installs a DebouncingOnClickListener
 * that forwards to target.onClick, and it records those four views in an InnerUnbinder. The
 * returned unbinder undoes this: unbind clears the four listeners and nulls every bound field, and
 * may run only once.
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

// Generated code from Butter Knife. Do not modify!
public class Av_ShopShareDetail$$ViewBinder<T extends Av_ShopShareDetail> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, and the description string is what names the field
    // and method in that failure; castView does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Only views carrying a listener are remembered on the unbinder, since unbind must reach them
    // to detach the listener even after the target's fields are nulled.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_toggle1, "field 'mToggle1' and method 'onClick'");
    target.mToggle1 = finder.castView(view, R.id.hcm_toggle1, "field 'mToggle1'");
    unbinder.toggle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_toggle2, "field 'mToggle2' and method 'onClick'");
    target.mToggle2 = finder.castView(view, R.id.hcm_toggle2, "field 'mToggle2'");
    unbinder.toggle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mTvCalendar' and method 'onClick'");
    target.mTvCalendar = finder.castView(view, R.id.hcm_tmp2, "field 'mTvCalendar'");
    unbinder.calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_lv_myscroe, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.hcm_lv_myscroe, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Av_ShopShareDetail> implements Unbinder {
    private T target;

    View titleBackView;

    View toggle1View;

    View toggle2View;

    View calendarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      toggle1View.setOnClickListener(null);
      target.mToggle1 = null;
      toggle2View.setOnClickListener(null);
      target.mToggle2 = null;
      calendarView.setOnClickListener(null);
      target.mTvCalendar = null;
      target.mLv = null;
      target.springview = null;
    }
  }
}
