/*
 * Binds the views of a MobileFragment layout to its fields and sends clicks from four views to the
 * fragment's onClick. bind finds each required view by id, casts it and stores it on the target.
 * It records each clickable view in an InnerUnbinder and returns that unbinder. A later unbind
 * call clears the fields and removes the listeners, and it can run only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class MobileFragment$$ViewBinder<T extends MobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as it is
    // found; unbind needs these references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = (EditText) finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = (Button) finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
    // view is reassigned by the next lookup, so the verify button must be saved here before moving
    // on.
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = (EditText) finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = (TextView) finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    unbinder.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wechat and ylh views have no field on the fragment, so only their click listener is set
    // and only the unbinder keeps a reference to them.
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onClick'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_ylh, "method 'onClick'");
    unbinder.ylhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MobileFragment> implements Unbinder {
    View verifyView;
    View signInView;
    View ylhView;
    View wechatView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Undoes each assignment bind made: it nulls the four bound fields and removes the four click
     * listeners.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      verifyView.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      wechatView.setOnClickListener(null);
      ylhView.setOnClickListener(null);
    }
  }
}
