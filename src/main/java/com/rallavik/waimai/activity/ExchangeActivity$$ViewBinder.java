/*
 * Binds the code-exchange screen's views into the fields of an ExchangeActivity and sends clicks
 * on the back icon and the exchange button to its onClick. The title and right-hand text views are
 * bound as plain fields with no listener. The returned unbinder keeps the two clickable views, so
 * it can detach their listeners when it nulls every bound field. A second unbind throws.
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

public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so the clickable views can be stored in it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Held apart from the target field so this view's listener can be removed on unbind.
    unbinder.backView = view;
    // The debounced listener drops a click that comes too soon after the last, so one fast double
    // tap sends one exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.exchange_input_code, "field 'mInputCodeEt'");
    target.mInputCodeEt = finder.castView(view, R.id.exchange_input_code, "field 'mInputCodeEt'");
    view = finder.findRequiredView(source, R.id.exchange_exchangebtn, "field 'mExchangeBtn' and method 'onClick'");
    target.mExchangeBtn = finder.castView(view, R.id.exchange_exchangebtn, "field 'mExchangeBtn'");
    // Kept for the same reason as the back view, since the button also has a click listener.
    unbinder.exchangeView = view;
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

  /**
   * Holds the target and the clickable views until unbind.
   */
  protected static class InnerUnbinder<T extends ExchangeActivity> implements Unbinder {
    View backView;

    View exchangeView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings are already cleared, so a repeated call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target releases the activity and arms the check above.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so no click reaches a cleared
      // activity.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mInputCodeEt = null;
      exchangeView.setOnClickListener(null);
      target.mExchangeBtn = null;
    }
  }
}
