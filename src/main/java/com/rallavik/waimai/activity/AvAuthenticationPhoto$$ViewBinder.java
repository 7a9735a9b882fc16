/*
 * Binds the AvAuthenticationPhoto screen's views to its fields and sends clicks on the back and
 * hcm_tmp views to its onClick. bind finds each view by id, failing if one is missing, and casts
 * it into its field. It keeps the two clickable views on the returned InnerUnbinder. That lets
 * unbind clear their listeners before nulling every field, and unbind may run only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rallavik.waimai.R;

public class AvAuthenticationPhoto$$ViewBinder<T extends com.rallavik.waimai.activity.AvAuthenticationPhoto> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.hcm_tmp, "field 'mIvSubmit' and method 'onClick'");
    target.mIvSubmit = finder.castView(view, R.id.hcm_tmp, "field 'mIvSubmit'");
    unbinder.hcmTmpView = view;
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

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.AvAuthenticationPhoto> implements Unbinder {
    View titleBackView;

    View hcmTmpView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the bound flag: a second unbind throws instead of touching views that are
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing listeners stops the views from holding anonymous listeners that reference the
      // activity.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.banner = null;
      hcmTmpView.setOnClickListener(null);
      target.mIvSubmit = null;
    }
  }
}
