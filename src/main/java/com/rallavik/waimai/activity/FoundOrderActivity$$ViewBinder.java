/*
 * Binds the order-list activity's views by resource id: each required view is looked up in the
 * source, cast and stored in the target's field. The back icon and the list also get listeners
 * that forward to the activity's onClick and onFoundItemClik. The returned InnerUnbinder keeps the
 * two views that carry listeners, so that unbind can detach them and null every bound field.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class FoundOrderActivity$$ViewBinder<T extends FoundOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The click is routed through doClick, so a tap on the back icon ends in the activity's
    // onClick, which finishes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.found_lv, "field 'mFoundLv' and method 'onFoundItemClik'");
    target.mFoundLv = finder.castView(view, R.id.found_lv, "field 'mFoundLv'");
    unbinder.foundLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter position is passed on; the activity uses it directly as an index into
        // its items list.
        target.onFoundItemClik(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the views whose listeners must be removed, since the
   * target's fields are nulled during unbinding.
   */
  protected static class InnerUnbinder<T extends FoundOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View foundLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Assumes bind completed, because both stored views are dereferenced without a null check.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      ((AdapterView<?>) foundLvView).setOnItemClickListener(null);
      target.mFoundLv = null;
      target.springview = null;
    }
  }
}
