/*
 * Binds ForgetActivity's eight view fields to the views with matching ids. It also wires three of
 * them, the back icon, the verify button and the apply text, to the activity's onClick. bind finds
 * each required view, casts and assigns it, and for the clickable ones stores the view in the
 * InnerUnbinder and sets a DebouncingOnClickListener that forwards to target.onClick. unbind later
 * removes those three listeners through the stored views and nulls every field. It works once; a
 * second call throws IllegalStateException.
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

// Generated code from Butter Knife. Do not modify!
public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so that unbind can detach this listener later without looking the view up again.
    unbinder.view2131755275 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // then calls the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.forget_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.forget_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.forget_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.forget_verify, "field 'mVerifyCodeBtn'");
    unbinder.view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.forget_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.forget_new_passwd, "field 'mPasswdEt'");
    target.mPasswdEt = finder.castView(view, R.id.forget_new_passwd, "field 'mPasswdEt'");
    view = finder.findRequiredView(source, R.id.forget_next_passwd, "field 'mNextPasswdEt'");
    target.mNextPasswdEt = finder.castView(view, R.id.forget_next_passwd, "field 'mNextPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_apply, "field 'mApplyTv' and method 'onClick'");
    target.mApplyTv = finder.castView(view, R.id.register_apply, "field 'mApplyTv'");
    unbinder.view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetActivity> implements Unbinder {
    private T target;

    /**
     * Views that received click listeners; unbind uses them to remove those listeners.
     */
    View view2131755275;

    View view2131755328;

    View view2131755332;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after unbinding, so a second call fails at the null check.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the fields are nulled, so the detached views no longer call
     * into the activity.
     */
    protected void unbind(T target) {
      view2131755275.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mMobileEt = null;
      view2131755328.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      target.mPasswdEt = null;
      target.mNextPasswdEt = null;
      view2131755332.setOnClickListener(null);
      target.mApplyTv = null;
    }
  }
}
