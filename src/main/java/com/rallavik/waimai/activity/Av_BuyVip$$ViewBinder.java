/*
 * Wires the Av_BuyVip screen's views and click handlers. bind looks up each required view by id in
 * the source and fills the target's fields. Every clickable view gets a debounced listener that
 * forwards to target.onClick. Five radio images are gathered into mRadios in a fixed order. The
 * returned InnerUnbinder keeps the clickable views so that unbind can detach their listeners and
 * clear the target's fields, and it may run only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

/**
 * Binder for Av_BuyVip or any subclass; T lets a subclass reuse these bindings and still add its
 * own.
 */
public class Av_BuyVip$$ViewBinder<T extends Av_BuyVip> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method that needed it, for the error message.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // Kept on the unbinder because the click listener set below must be removed again in
        // unbind.
        unbinder.backView = view;
        // The debouncing listener drops rapid repeat taps, so one tap on back or a pay row reaches
        // onClick just once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        // The pay rows are bound only for clicks, not as fields, so the unbinder is the only
        // holder of these view references.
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
        view = finder.findRequiredView(source, R.id.hcm_coin_4coin, "method 'onClick'");
        unbinder.coinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_coin_4money, "method 'onClick'");
        unbinder.moneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_dorecharge, "method 'onClick'");
        unbinder.rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // List order is fixed by argument order: index 0 alipay, 1 weixin, 2 weixin h5, 3 coin, 4
        // money. Av_BuyVip.toggle relies on it and highlights mRadios.get(i) when the chosen code
        // is "i".
        target.mRadios = Utils.listOf(
            finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4alipay_iv, "field 'mRadios'"), 
            finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4weixin_iv, "field 'mRadios'"), 
            finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4weixin_iv4h5, "field 'mRadios'"), 
            finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4coin_iv, "field 'mRadios'"), 
            finder.<ImageView>findRequiredView(source, R.id.hcm_coin_4money_iv, "field 'mRadios'"));
        return unbinder;
      }

    /**
     * Protected so that a subclass binder can return its own InnerUnbinder subclass, for example
     * to clear extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
      }

    /**
     * Holds the target and every view that got a listener, so that unbinding does not need to
     * search the view tree again.
     */
    protected static class InnerUnbinder<T extends Av_BuyVip> implements Unbinder {
        private T target;

        View backView;
        View alipayView;
        View weixinView;
        View weixin4h5View;
        View moneyView;
        View rechargeView;
        View coinView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws IllegalStateException, because target is nulled after the first
         * clearing. Final, so subclasses change only the protected unbind(T).
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches all seven listeners and nulls the three bound fields. A listener left in place
         * would keep a reference to the target through its anonymous class.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            alipayView.setOnClickListener(null);
            weixinView.setOnClickListener(null);
            weixin4h5View.setOnClickListener(null);
            coinView.setOnClickListener(null);
            moneyView.setOnClickListener(null);
            rechargeView.setOnClickListener(null);
            target.mRadios = null;
        }
    }
}
