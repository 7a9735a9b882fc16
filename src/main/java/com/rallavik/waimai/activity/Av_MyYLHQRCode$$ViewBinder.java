/*
 * Binds the QR-code activity's views onto its fields and routes clicks on four views (back, the
 * right title text, and the views with ids hcm_tmp3 and hcm_tmp4) to the activity's single
 * onClick. The unbinder keeps each of those four clickable views so unbind can remove their
 * listeners, then it nulls the six bound fields. A second unbind throws.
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

public class Av_MyYLHQRCode$$ViewBinder<T extends Av_MyYLHQRCode> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_my_ylhqrcode, "field 'mIv_ewm'");
    target.mIv_ewm = finder.castView(view, R.id.hcm_my_ylhqrcode, "field 'mIv_ewm'");
    view = finder.findRequiredView(source, R.id.hcm_my_ylh_face, "field 'mIv_face'");
    target.mIv_face = finder.castView(view, R.id.hcm_my_ylh_face, "field 'mIv_face'");
    view = finder.findRequiredView(source, R.id.hcm_my_ylh_title, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.hcm_my_ylh_title, "field 'mTvShopName'");
    // The right title text is both a bound field and a click source, so its view is kept in the
    // unbinder as well.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRight' and method 'onClick'");
    target.mRight = finder.castView(view, R.id.title_text_tip, "field 'mRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hcm_tmp3 and hcm_tmp4 have no fields on the activity; holding them in the unbinder is the
    // only way to reach them again for unbinding.
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "method 'onClick'");
    unbinder.photosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "method 'onClick'");
    unbinder.intentView = view;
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

  protected static class InnerUnbinder<T extends Av_MyYLHQRCode> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    /**
     * photosView and intentView match where their clicks lead in onClick: hcm_tmp3 opens the shop
     * photos screen and hcm_tmp4 the update screen.
     */
    View photosView;

    View intentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a repeat call fail here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mIv_ewm = null;
      target.mIv_face = null;
      target.mTvShopName = null;
      rightView.setOnClickListener(null);
      target.mRight = null;
      photosView.setOnClickListener(null);
      intentView.setOnClickListener(null);
    }
  }
}
