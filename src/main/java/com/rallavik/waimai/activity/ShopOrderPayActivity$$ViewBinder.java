/*
 * Connects ShopOrderPayActivity's view fields to the inflated layout, and later disconnects them.
 * bind goes through the layout IDs in a fixed sequence. It looks up each required view through the
 * Finder and casts it into the matching field on the target. For seven clickable views, plus one
 * layout that has no field, it also attaches a debouncing listener that forwards to
 * target.onClick. Views that carry a listener are recorded on an InnerUnbinder, which bind
 * returns. Calling unbind on it clears the fields and detaches those listeners, and a second call
 * throws.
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
 * Generic over subclasses of the activity, so one binder serves any T that inherits these fields;
 * writing the fields directly needs them to be visible from this package.
 */
public class ShopOrderPayActivity$$ViewBinder<T extends ShopOrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that names the quoted description if the ID is absent
    // from source, so every view here must exist in the layout; castView then casts it to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbind can remove this listener even after target.titleBack has been nulled.
    unbinder.titleBackView = view;
    // Every click listener routes to the single target.onClick, which tells the sources apart by
    // view ID; the debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kuaiqian_pay_layout, "field 'kuaiqianPayLayout' and method 'onClick'");
    target.kuaiqianPayLayout = finder.castView(view, R.id.kuaiqian_pay_layout, "field 'kuaiqianPayLayout'");
    unbinder.kuaiqianPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_pay_layout, "field 'moneyPayLayout' and method 'onClick'");
    target.moneyPayLayout = finder.castView(view, R.id.money_pay_layout, "field 'moneyPayLayout'");
    unbinder.moneyPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_pay_layout, "field 'coinPayLayout' and method 'onClick'");
    target.coinPayLayout = finder.castView(view, R.id.coin_pay_layout, "field 'coinPayLayout'");
    unbinder.coinPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'onClick'");
    target.wxPayLayout = finder.castView(view, R.id.wx_pay_layout, "field 'wxPayLayout'");
    unbinder.wxPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPayBtn' and method 'onClick'");
    target.confirmPayBtn = finder.castView(view, R.id.confirm_pay_btn, "field 'confirmPayBtn'");
    unbinder.confirmPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six ImageView indicators are bound as fields only, with no listener, so they need no
    // entry on the unbinder.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.kuaiqian_img, "field 'kuaiqianImg'");
    target.kuaiqianImg = finder.castView(view, R.id.kuaiqian_img, "field 'kuaiqianImg'");
    view = finder.findRequiredView(source, R.id.wx_img, "field 'wxImg'");
    target.wxImg = finder.castView(view, R.id.wx_img, "field 'wxImg'");
    view = finder.findRequiredView(source, R.id.wx_img4h5, "field 'wxImg4h5'");
    target.wxImg4h5 = finder.castView(view, R.id.wx_img4h5, "field 'wxImg4h5'");
    view = finder.findRequiredView(source, R.id.money_img, "field 'moneyImg'");
    target.moneyImg = finder.castView(view, R.id.money_img, "field 'moneyImg'");
    view = finder.findRequiredView(source, R.id.coin_img, "field 'coinImg'");
    target.coinImg = finder.castView(view, R.id.coin_img, "field 'coinImg'");
    // This layout has no field on the activity and only its click is bound, so the unbinder
    // reference is the only handle kept for it.
    view = finder.findRequiredView(source, R.id.wx_pay_layout4h5, "method 'onClick'");
    unbinder.wxPayLayout4h5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the target until unbind is called.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass with more
   * views to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views so they can all be released in one call.
   */
  protected static class InnerUnbinder<T extends ShopOrderPayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View aliPayLayoutView;

    View kuaiqianPayLayoutView;

    View moneyPayLayoutView;

    View coinPayLayoutView;

    View wxPayLayoutView;

    View confirmPayBtnView;

    View wxPayLayout4h5View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run; calling unbind twice throws on the
      // second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after the protected unbind releases the activity reference and arms the
      // guard above.
      target = null;
    }

    /**
     * Overridable hook that runs once per unbind; it nulls each field set in bind and sets each
     * recorded view's listener to null.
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
      kuaiqianPayLayoutView.setOnClickListener(null);
      target.kuaiqianPayLayout = null;
      moneyPayLayoutView.setOnClickListener(null);
      target.moneyPayLayout = null;
      coinPayLayoutView.setOnClickListener(null);
      target.coinPayLayout = null;
      wxPayLayoutView.setOnClickListener(null);
      target.wxPayLayout = null;
      confirmPayBtnView.setOnClickListener(null);
      target.confirmPayBtn = null;
      target.alipayImg = null;
      target.kuaiqianImg = null;
      target.wxImg = null;
      target.wxImg4h5 = null;
      target.moneyImg = null;
      target.coinImg = null;
      // Only the listener is removed for this view because bind stored no field for it.
      wxPayLayout4h5View.setOnClickListener(null);
    }
  }
}
