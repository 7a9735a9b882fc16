/*
 * Binds an AvPublicShopCollection to its layout: bind looks up four required views by id in
 * source, casts each into the matching target field, and wires the back button's clicks to
 * target.onClick. It returns an InnerUnbinder that keeps the back view, so unbind can later detach
 * that listener and null every bound field; a second unbind throws.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class AvPublicShopCollection$$ViewBinder<T extends com.rallavik.waimai.activity.AvPublicShopCollection> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the back view as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept because unbind must clear this view's listener after the target's fields have been
    // released.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_recv_publicshop, "field 'mRecvShop'");
    target.mRecvShop = finder.castView(view, R.id.hcm_recv_publicshop, "field 'mRecvShop'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.AvPublicShopCollection> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; failing here stops a second call from touching a
      // view whose listener was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the listener first drops the anonymous listener's reference to the target before
      // the fields are nulled.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRecvShop = null;
      target.springview = null;
    }
  }
}
