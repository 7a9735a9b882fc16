/*
 * Binds the photo-album screen's views and click handling, and later releases them. bind() looks
 * up seven views by id, stores each in the matching field of the target activity, and attaches a
 * debouncing click listener to four of them that forwards to target.onClick. It keeps those four
 * views in an InnerUnbinder so their listeners can be removed. InnerUnbinder.unbind() removes the
 * listeners and nulls every bound field, and it may run only once per bind.
 */
package com.rallavik.waimai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Av_PublicShopPhotos$$ViewBinder<T extends Av_PublicShopPhotos> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view shows up during binding and not later as a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // All four listeners call the same target.onClick, which picks the action from the view id;
    // the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.hcm_magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.hcm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.hcm_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.hcm_shop_photo_back, "field 'mIvShopBack' and method 'onClick'");
    target.mIvShopBack = finder.castView(view, R.id.hcm_shop_photo_back, "field 'mIvShopBack'");
    unbinder.hcmShopPhotoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_shop_photo_submit, "field 'mIvSubmit' and method 'onClick'");
    target.mIvSubmit = finder.castView(view, R.id.hcm_shop_photo_submit, "field 'mIvSubmit'");
    unbinder.hcmShopPhotoSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_shop_photo_submit4update, "field 'mIvSubmit4Update' and method 'onClick'");
    target.mIvSubmit4Update = finder.castView(view, R.id.hcm_shop_photo_submit4update, "field 'mIvSubmit4Update'");
    unbinder.hcmShopPhotoSubmit4UpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the four views that carry listeners, since those are the only views
   * needing cleanup beyond nulling fields.
   */
  protected static class InnerUnbinder<T extends Av_PublicShopPhotos> implements Unbinder {
    private T target;

    View titleBackView;

    View hcmShopPhotoBackView;

    View hcmShopPhotoSubmitView;

    View hcmShopPhotoSubmit4UpdateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind() throws here instead
      // of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the field reset, so a failure inside unbind(target) leaves the target
      // set.
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.magicIndicator = null;
      target.mViewPager = null;
      hcmShopPhotoBackView.setOnClickListener(null);
      target.mIvShopBack = null;
      hcmShopPhotoSubmitView.setOnClickListener(null);
      target.mIvSubmit = null;
      hcmShopPhotoSubmit4UpdateView.setOnClickListener(null);
      target.mIvSubmit4Update = null;
    }
  }
}
