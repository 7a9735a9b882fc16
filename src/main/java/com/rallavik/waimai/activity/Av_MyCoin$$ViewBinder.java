/*
 * Binds the coin screen's views to an Av_MyCoin target. bind resolves each required view by id
 * into the target's fields. It wires the back, balance, recharge, exchange and record views to
 * target.onClick through debouncing listeners. Those five clickable views are kept on the returned
 * InnerUnbinder, so one unbind call can remove their listeners and null the four fields.
 */
package com.rallavik.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_MyCoin$$ViewBinder<T extends Av_MyCoin> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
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
    // The balance text is both a field and a click target; Av_MyCoin.onClick sends it to the
    // recharge screen, the same as hcm_tmp4.
    view = finder.findRequiredView(source, R.id.hcm_tmp7, "field 'mTvCoin' and method 'onClick'");
    target.mTvCoin = finder.castView(view, R.id.hcm_tmp7, "field 'mTvCoin'");
    unbinder.coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mGpCoins is bound as a field only, with no listener; the log rows are added into it later.
    view = finder.findRequiredView(source, R.id.hcm_tmp8, "field 'mGpCoins'");
    target.mGpCoins = finder.castView(view, R.id.hcm_tmp8, "field 'mGpCoins'");
    // The recharge, exchange and record views have no target fields; they are kept only so unbind
    // can clear their listeners.
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "method 'onClick'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp5, "method 'onClick'");
    unbinder.exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "method 'onClick'");
    unbinder.recordView = view;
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

  protected static class InnerUnbinder<T extends Av_MyCoin> implements Unbinder {
    private T target;

    View backView;
    View coinView;
    View rechargeView;
    View exchangeView;
    View recordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here because the first call has already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners on the five kept views and nulls the target's four fields; the views
     * themselves are not changed.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      coinView.setOnClickListener(null);
      target.mTvCoin = null;
      target.mGpCoins = null;
      rechargeView.setOnClickListener(null);
      exchangeView.setOnClickListener(null);
      recordView.setOnClickListener(null);
    }
  }
}
