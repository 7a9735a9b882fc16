/*
 * Wires the views of a ChangePassWordActivity layout into the activity's fields and routes clicks
 * on three of them to its single onClick method. bind looks up each required view in source, casts
 * it into the matching field, and keeps each clickable view in an InnerUnbinder so its listener
 * can be removed later. unbind may run once: it detaches those three listeners and nulls all five
 * fields, and a second call throws IllegalStateException.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder; bind fills that
    // object's view fields as it goes.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener forwards to doClick, so the back icon and both option rows all end
    // up in target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_password_ll, "field 'mPasswordLl' and method 'onClick'");
    target.mPasswordLl = finder.castView(view, R.id.change_password_ll, "field 'mPasswordLl'");
    unbinder.changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sms_ll, "field 'mSmsLl' and method 'onClick'");
    target.mSmsLl = finder.castView(view, R.id.change_sms_ll, "field 'mSmsLl'");
    unbinder.changeSmsView = view;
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

  protected static class InnerUnbinder<T extends ChangePassWordActivity> implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind call is detected.
     */
    private T target;

    View titleBackView;

    View changePasswordView;

    View changeSmsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved at bind time rather than through the target's
     * fields, because those fields are being cleared in this same method.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      changePasswordView.setOnClickListener(null);
      target.mPasswordLl = null;
      changeSmsView.setOnClickListener(null);
      target.mSmsLl = null;
    }
  }
}
