/*
 * Binds the forgot-safe-password screen's views to an Av_ForgetTakeOffPwd target. bind looks up
 * each required view in source by id and casts it into the matching target field. It routes the
 * back, verify and submit buttons through debouncing listeners to target.onClick. Those three
 * clickable views are kept on the returned InnerUnbinder, so one call to unbind can detach their
 * listeners and null the target fields.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_ForgetTakeOffPwd$$ViewBinder<T extends Av_ForgetTakeOffPwd> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // named here must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mEditPhoneNum'");
    target.mEditPhoneNum = finder.castView(view, R.id.hcm_tmp1, "field 'mEditPhoneNum'");
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mEditCheckCode'");
    target.mEditCheckCode = finder.castView(view, R.id.hcm_tmp2, "field 'mEditCheckCode'");
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mEditPwd'");
    target.mEditPwd = finder.castView(view, R.id.hcm_tmp3, "field 'mEditPwd'");
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "field 'mEditPwdAgin'");
    target.mEditPwdAgin = finder.castView(view, R.id.hcm_tmp4, "field 'mEditPwdAgin'");
    view = finder.findRequiredView(source, R.id.sms_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.sms_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field on the target; its view is kept here only so unbind can clear
    // the listener.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'onClick'");
    unbinder.submitView = view;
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

  /**
   * Holds the target until the first unbind, and the clickable views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends Av_ForgetTakeOffPwd> implements Unbinder {
    private T target;

    View backView;
    View verifyView;
    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws here instead of touching the views again,
      // because target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mEditPhoneNum = null;
      target.mEditCheckCode = null;
      target.mEditPwd = null;
      target.mEditPwdAgin = null;
      verifyView.setOnClickListener(null);
      target.mVerifyBtn = null;
      submitView.setOnClickListener(null);
    }
  }
}
