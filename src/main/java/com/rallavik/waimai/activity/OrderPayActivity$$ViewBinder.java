/*
 * Connects OrderPayActivity's view fields to the views in its layout and sends their clicks back
 * to the activity. bind looks up each view by id, casts it to the field's type and assigns it. The
 * five clickable views also get a debouncing listener that forwards to target.onClick, and they
 * are kept in an InnerUnbinder. That unbinder later removes those listeners and nulls every bound
 * field, and it can be used only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.rallavik.waimai.R;

/**
 * Generic over T so a subclass of OrderPayActivity is bound with the same field assignments.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted description if the id is absent, so a layout
   * missing any of these ids fails here instead of leaving a null field for later.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    // The description names both the field and the method, so a missing view's error points at
    // both bindings.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbind can still reach this view to clear its listener after the target's field has
    // been nulled.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a double tap runs onClick once. All clickable views share the activity's single onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
    target.aliPayLayout = finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
    unbinder.aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay_layout, "field 'wechatPayLayout' and method 'onClick'");
    target.wechatPayLayout = finder.castView(view, R.id.wechat_pay_layout, "field 'wechatPayLayout'");
    unbinder.wechatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_pay_layout, "field 'moneyPayLayout' and method 'onClick'");
    target.moneyPayLayout = finder.castView(view, R.id.money_pay_layout, "field 'moneyPayLayout'");
    unbinder.moneyPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPayBtn' and method 'onClick'");
    target.confirmPayBtn = finder.castView(view, R.id.confirm_pay_btn, "field 'confirmPayBtn'");
    unbinder.confirmPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three indicator images get no listener; the activity swaps their drawables to show the
    // selected payment method.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.wechatpay_img, "field 'wechatpayImg'");
    target.wechatpayImg = finder.castView(view, R.id.wechatpay_img, "field 'wechatpayImg'");
    view = finder.findRequiredView(source, R.id.moneypay_img, "field 'moneypayImg'");
    target.moneypayImg = finder.castView(view, R.id.moneypay_img, "field 'moneypayImg'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the clickable views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends OrderPayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View aliPayLayoutView;

    View wechatPayLayoutView;

    View moneyPayLayoutView;

    View confirmPayBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is dropped, because unbind(T) needs the target to null its fields.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the saved views, so the views no longer reach the activity
     * through the anonymous listeners; fields are nulled in bind order.
     */
    protected void unbind(T target) {
      target.countdown = null;

      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.orderId = null;
      target.totalMoney = null;

      aliPayLayoutView.setOnClickListener(null);
      target.aliPayLayout = null;

      wechatPayLayoutView.setOnClickListener(null);
      target.wechatPayLayout = null;

      moneyPayLayoutView.setOnClickListener(null);
      target.moneyPayLayout = null;

      confirmPayBtnView.setOnClickListener(null);
      target.confirmPayBtn = null;
      target.alipayImg = null;
      target.wechatpayImg = null;
      target.moneypayImg = null;
    }
  }
}
