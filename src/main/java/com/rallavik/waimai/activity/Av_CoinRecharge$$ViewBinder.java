/*
 * Connects the recharge screen's views to fields of Av_CoinRecharge, sends clicks on five views to
 * its onClick, and undoes both on unbind. bind looks up each required view by id, casts it and
 * stores it on the target. It keeps each clickable view in an InnerUnbinder and returns that
 * unbinder. unbind works only once after bind; a second call throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_CoinRecharge$$ViewBinder<T extends Av_CoinRecharge> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected factory, so a subclass can supply its own InnerUnbinder
    // subtype and extend what unbind clears.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this id, and it is reported if
    // the view is not in the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept here as well as on the target, so that unbind can still remove its click
    // listener.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just accepted,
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
    // The three payment option rows and the recharge button are bound for clicks only; the
    // activity holds no field for them.
    view = finder.findRequiredView(source, R.id.hcm_coin_4alipay, "method 'onClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_coin_4weixin, "method 'onClick'");
    unbinder.weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_coin_4weixin4h5, "method 'onClick'");
    unbinder.weixin4h5View = view;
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
    // The list order sets the indexes that toggle() uses: 0 for pay method "1", 1 for "2" and 2
    // for "3".
    target.mRadios = Utils.listOf(
        (ImageView) finder.findRequiredView(source, R.id.hcm_coin_4alipay_iv, "field 'mRadios'"), 
        (ImageView) finder.findRequiredView(source, R.id.hcm_coin_4weixin_iv, "field 'mRadios'"), 
        (ImageView) finder.findRequiredView(source, R.id.hcm_coin_4weixin_iv4h5, "field 'mRadios'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends Av_CoinRecharge> implements Unbinder {
    private T target;

    View titleBackView;

    View alipayView;

    View weixinView;

    View weixin4h5View;

    View doRechargeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: null means unbind already ran, and the flag is
      // cleared only after the inner unbind finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes every listener and nulls every field that bind set, so that neither the views nor
     * this unbinder keep the activity reachable.
     */
    protected void unbind(final T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mEditRechargeMoney = null;
      alipayView.setOnClickListener(null);
      weixinView.setOnClickListener(null);
      weixin4h5View.setOnClickListener(null);
      doRechargeView.setOnClickListener(null);
      target.mRadios = null;
    }
  }
}
