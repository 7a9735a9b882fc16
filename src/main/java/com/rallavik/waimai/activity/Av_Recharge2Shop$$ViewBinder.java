/*
 * Binds the recharge screen's views and click handlers onto an Av_Recharge2Shop instance and
 * returns an unbinder that undoes this. bind looks up each required view in source, stores the
 * typed view in the target's field, and attaches a debouncing listener that forwards to the
 * target's single onClick. Views that have a listener are also kept in the unbinder, because
 * unbind must remove those listeners after the target's fields are cleared. unbind may be called
 * once; a second call throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_Recharge2Shop$$ViewBinder<T extends Av_Recharge2Shop> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as binding goes
    // on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field and method in the description string
    // if the layout lacks this id, so binding never leaves a required field null.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener drops taps that arrive before the previous click has been released,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_recharge_money, "field 'mEditRechargeMoney'");
    target.mEditRechargeMoney = finder.castView(view, R.id.hcm_recharge_money, "field 'mEditRechargeMoney'");
    view = finder.findRequiredView(source, R.id.hcm_tmp12, "field 'mTvYinmaodouSelect' and method 'onClick'");
    target.mTvYinmaodouSelect = finder.castView(view, R.id.hcm_tmp12, "field 'mTvYinmaodouSelect'");
    unbinder.tvYinmaodouSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The option rows and the recharge button get only a click handler and no target field, so the
    // unbinder is their only reference for removing the listener.
    view = finder.findRequiredView(source, R.id.hcm_coin_4alipay, "method 'onClick'");
    unbinder.coin4alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_dorecharge, "method 'onClick'");
    unbinder.doRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_coin_4coin, "method 'onClick'");
    unbinder.coin4coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_coin_4money, "method 'onClick'");
    unbinder.coin4moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_coin_4weixin, "method 'onClick'");
    unbinder.coin4weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp13, "method 'onClick'");
    unbinder.hcmTmp13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order (alipay, coin, weixin, money) sets the index each icon has in mRadios, and
    // toggle relies on these indexes.
    target.mRadios = Utils.listOf(
        finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4alipay_iv, "field 'mRadios'"), 
        finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4coin_iv, "field 'mRadios'"), 
        finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4weixin_iv, "field 'mRadios'"), 
        finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4money_iv, "field 'mRadios'")
    );
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view whose listener must be removed; the fields are package-private
   * so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends Av_Recharge2Shop> implements Unbinder {
    private T target;

    View titleBackView;
    View tvYinmaodouSelectView;
    View coin4alipayView;
    View doRechargeView;
    View coin4coinView;
    View coin4moneyView;
    View coin4weixinView;
    View hcmTmp13View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a completed unbind, so this guard makes a second call fail
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target drops the unbinder's reference to the activity and arms the guard above.
      target = null;
    }

    /**
     * Removes every listener set in bind and nulls the target's view fields, so neither side keeps
     * the other's views reachable after unbinding.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mEditRechargeMoney = null;
      tvYinmaodouSelectView.setOnClickListener(null);
      target.mTvYinmaodouSelect = null;
      coin4alipayView.setOnClickListener(null);
      doRechargeView.setOnClickListener(null);
      coin4coinView.setOnClickListener(null);
      coin4moneyView.setOnClickListener(null);
      coin4weixinView.setOnClickListener(null);
      hcmTmp13View.setOnClickListener(null);
      target.mRadios = null;
    }
  }
}
