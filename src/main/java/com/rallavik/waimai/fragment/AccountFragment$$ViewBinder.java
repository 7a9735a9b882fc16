/*
 * Wires the login screen's views into the fragment's fields and sends all their clicks to the
 * fragment's single onClick. It also returns an unbinder that undoes this wiring. bind finds each
 * view by resource id, casts it into the matching field, and, for clickable views, stores the view
 * on the InnerUnbinder and attaches a listener. unbind later nulls the same fields and removes
 * those listeners, so it relies on bind having filled every stored view, and it may run only once.
 */
package com.rallavik.waimai.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  /**
   * Each description string only names the field or method in the error raised when a view is
   * missing from the source or has the wrong type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    AccountFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    // The view is kept on the unbinder as well, so unbind can remove its listener after the
    // fragment's field has been nulled.
    unbinder.signInView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap on sign-in does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'mForgetTv' and method 'onClick'");
    target.mForgetTv = finder.castView(view, R.id.login_forget_password, "field 'mForgetTv'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vServer, "field 'mTvServer' and method 'onClick'");
    target.mTvServer = finder.castView(view, R.id.vServer, "field 'mTvServer'");
    unbinder.serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two views have no fragment field, so the unbinder holds the only reference used
    // to remove their listeners.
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
   * Subclasses can override this hook to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    /**
     * This field is set to null once unbinding is done, and that null is the "already unbound"
     * marker.
     */
    private T target;

    View signInView;

    View forgetView;

    View serverView;

    View wechatView;

    View ylhView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled; all five stored views must be non-null,
     * or this throws.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      target.mVerifyCodeEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      forgetView.setOnClickListener(null);
      target.mForgetTv = null;
      serverView.setOnClickListener(null);
      target.mTvServer = null;
      wechatView.setOnClickListener(null);
      ylhView.setOnClickListener(null);
    }
  }
}
