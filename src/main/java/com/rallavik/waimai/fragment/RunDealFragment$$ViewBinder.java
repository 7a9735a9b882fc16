/*
 * Wires the views of a RunDealFragment's layout into its fields. bind looks up each required view
 * by id, casts it into the matching field, and forwards the list's item clicks to the fragment's
 * OnItemClick with the tapped position. The returned InnerUnbinder keeps the list view so that
 * unbind can detach that listener and null the three fields.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class RunDealFragment$$ViewBinder<T extends RunDealFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mDealLv' and method 'OnItemClick'");
    target.mDealLv = finder.castView(view, R.id.deal_lv, "field 'mDealLv'");
    // Kept on the unbinder so the listener can still be detached from the view itself, without
    // reading the target's field.
    unbinder.dealLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunDealFragment> implements Unbinder {
    private T target;

    View dealLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) dealLvView).setOnItemClickListener(null);
      target.mDealLv = null;

      target.springview = null;
      target.progressWheel = null;
    }
  }
}
