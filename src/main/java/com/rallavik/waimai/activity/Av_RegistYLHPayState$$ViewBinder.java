/*
 * Generated Butterknife binder for Av_RegistYLHPayState. bind looks up each required view in the
 * source and stores the back icon, title text and background view into the activity's fields. It
 * routes clicks on the back icon, hcm_tmp2 and hcm_tmp3 to the activity's single onClick. The
 * three click views are kept in an InnerUnbinder so that unbind can later detach their listeners
 * and null the fields. bind must run before the activity touches any bound field.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_RegistYLHPayState$$ViewBinder<T extends Av_RegistYLHPayState> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error Butterknife raises when a required view is
    // missing from the layout, naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // hcm_tmp is stored as a plain View with no cast and no listener, so unbind only has to null
    // its field.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "field 'mBg'");
    target.mBg = view;
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "method 'onClick'");
    unbinder.hcmTmp2View = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "method 'onClick'");
    unbinder.hcmTmp3View = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_RegistYLHPayState> implements Unbinder {
    private T target;

    View backView;

    View hcmTmp2View;

    View hcmTmp3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mBg = null;
      hcmTmp2View.setOnClickListener(null);
      hcmTmp3View.setOnClickListener(null);
    }
  }
}
