/*
 * Binds three views from the inflated layout into the fragment's fields and returns an unbinder
 * that clears them again. bind looks up each view by id as a required view, casts it to the
 * field's type and assigns it, passing the quoted field name with each lookup. InnerUnbinder keeps
 * the target until unbind, which nulls the same three fields once and then drops its reference.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

import ezy.ui.layout.LoadingLayout;

public class OrderCompleteFragment$$ViewBinder<T extends OrderCompleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    view = finder.findRequiredView(source, R.id.hcm_loadinglayout, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.hcm_loadinglayout, "field 'mLoadingLayout'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder whose unbind(T) also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderCompleteFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.springview = null;
      target.mOrderLv = null;
      target.mLoadingLayout = null;
    }
  }
}
