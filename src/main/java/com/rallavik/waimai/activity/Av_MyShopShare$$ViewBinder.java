/*
 * Binds the views of Av_MyShopShare to its fields by resource id and sends clicks on the back
 * icon, the title tip text and the buy view to the activity's onClick through debouncing
 * listeners. The returned InnerUnbinder keeps those three clickable views so that unbinding can
 * detach their listeners and then null the activity's bound fields.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_MyShopShare$$ViewBinder<T extends Av_MyShopShare> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as it is wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field and method in the error raised when the layout lacks
    // this id, so a missing view fails here and not later as a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mTipTv' and method 'onClick'");
    target.mTipTv = finder.castView(view, R.id.title_text_tip, "field 'mTipTv'");
    unbinder.titleTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_lv_myscroe, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.hcm_lv_myscroe, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.hcm_buy_shopshare, "method 'onClick'");
    unbinder.buyShopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Av_MyShopShare> implements Unbinder {
    private T target;

    View titleBackView;

    View titleTipView;

    View buyShopShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing again, because target is set to null after the
      // first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the views saved during bind, because the target's fields are
      // nulled in this same pass and the buy view has no field.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      titleTipView.setOnClickListener(null);
      target.mTipTv = null;

      target.mLv = null;
      target.springview = null;
      buyShopShareView.setOnClickListener(null);
    }
  }
}
