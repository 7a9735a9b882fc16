/*
 * Binds the three views FmPublicShopList declares to the views with matching ids in the given
 * source, and clears them again on unbind. bind looks up each id with findRequiredView, casts the
 * view to the field's type and assigns it. It then returns an InnerUnbinder that holds the
 * fragment. That unbinder nulls the same three fields once, and a second unbind throws
 * IllegalStateException.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

// Generated code from Butter Knife. Do not modify!
public class FmPublicShopList$$ViewBinder<T extends FmPublicShopList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hcm_recv_publicshop, "field 'mRecvShop'");
    target.mRecvShop = finder.castView(view, R.id.hcm_recv_publicshop, "field 'mRecvShop'");
    view = finder.findRequiredView(source, R.id.hcm_tmp_flowlayout, "field 'mTagLable'");
    target.mTagLable = finder.castView(view, R.id.hcm_tmp_flowlayout, "field 'mTagLable'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FmPublicShopList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after unbinding, which is what makes a second call fail at the null check
     * instead of running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this the fragment no longer holds references to the list, the tag row or the
     * SpringView.
     */
    protected void unbind(T target) {
      target.mRecvShop = null;
      target.mTagLable = null;
      target.springview = null;
    }
  }
}
