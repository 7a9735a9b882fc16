/*
 * Binds the views of Av_CoinExChange: each required view is looked up by id, cast into the
 * activity's fields, and clicks on the back and exchange buttons are routed to the activity's
 * onClick through debouncing listeners. The returned InnerUnbinder keeps the two clickable views
 * so that unbind can detach their listeners and null every bound field. Unbinding a second time
 * throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_CoinExChange$$ViewBinder<T extends Av_CoinExChange> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears in the error that ButterKnife raises when the required view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept on the unbinder so that unbind can remove this listener later.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mTvMyCoin'");
    target.mTvMyCoin = finder.castView(view, R.id.hcm_tmp1, "field 'mTvMyCoin'");
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mEditExCoin'");
    target.mEditExCoin = finder.castView(view, R.id.hcm_tmp2, "field 'mEditExCoin'");
    // The exchange button is bound only for its click, so no activity field receives it.
    view = finder.findRequiredView(source, R.id.hcm_doexcharge, "method 'onClick'");
    unbinder.hcmDoexchargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Av_CoinExChange> implements Unbinder {
    private T target;

    View titleBackView;

    View hcmDoexchargeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what makes the next unbind call throw.
      target = null;
    }

    /**
     * Detaches both click listeners and nulls the four fields that bind assigned.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTvMyCoin = null;
      target.mEditExCoin = null;
      hcmDoexchargeView.setOnClickListener(null);
    }
  }
}
