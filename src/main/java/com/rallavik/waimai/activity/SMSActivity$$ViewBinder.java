/*
 * Connects SMSActivity's annotated fields and its click handler to the views in its layout. bind
 * looks up each view by id through the Finder and casts it into the matching field on the target.
 * Four of the views are clickable: each gets a listener that forwards to target.onClick, and each
 * is also kept in the InnerUnbinder that bind returns. Calling unbind on that object detaches
 * those listeners and nulls every bound field, and it may be called only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class SMSActivity$$ViewBinder<T extends SMSActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an exception that carries the quoted description when an id is
   * missing from source, so the layout must contain all nine ids used below.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so that unbind can later remove the listener attached just below, without going through
    // the target's field.
    unbinder.backView = (View) view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.sms_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.sms_mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.sms_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.sms_clear_iv, "field 'mClearIv'");
    unbinder.clearView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.sms_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    view = finder.findRequiredView(source, R.id.sms_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.sms_sure_tv, "field 'mSureTv'");
    unbinder.sureView = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_tips_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.sms_tips_tv, "field 'mTipTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four views that received listeners; a non-null target is what marks
   * the bindings as still live.
   */
  protected static class InnerUnbinder<T extends SMSActivity> implements Unbinder {
    private T target;

    View backView;

    View clearView;

    View verifyView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each unbinder can be released exactly
     * once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than through the target's fields,
     * because those fields are nulled in this same pass.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mMobileEt = null;
      clearView.setOnClickListener(null);
      target.mClearIv = null;
      verifyView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
      target.mTipTv = null;
    }
  }
}
