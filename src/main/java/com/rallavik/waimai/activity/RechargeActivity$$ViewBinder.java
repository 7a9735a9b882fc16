/*
 * Binds the recharge screen's views into a RechargeActivity by looking each one up by resource id,
 * casting it into the matching field, and sending clicks on the back image and the recharge button
 * to the activity's onClick. bind returns an InnerUnbinder that keeps the two clickable views, so
 * that unbind can later detach their listeners and null every bound field. The unbinder drops its
 * target after the first unbind, so a second call throws.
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
import com.rallavik.waimai.widget.ListViewForScrollView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every field
    // bound here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.view2131755275 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.recharge_listview, "field 'mRechargeListview'");
    target.mRechargeListview = finder.castView(view, R.id.recharge_listview, "field 'mRechargeListview'");
    view = finder.findRequiredView(source, R.id.recharge_pay_listview, "field 'mPayListview'");
    target.mPayListview = finder.castView(view, R.id.recharge_pay_listview, "field 'mPayListview'");
    view = finder.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn' and method 'onClick'");
    target.mRechargeBtn = finder.castView(view, R.id.recharge_btn, "field 'mRechargeBtn'");
    unbinder.view2131755581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechare_money, "field 'mEdit_money'");
    target.mEdit_money = finder.castView(view, R.id.rechare_money, "field 'mEdit_money'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    private T target;

    /**
     * Holds the back view so that unbind can clear its click listener.
     */
    View view2131755275;

    View view2131755581;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the recorded views and all seven fields are nulled, so the
     * activity keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      view2131755275.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mRechargeListview = null;
      target.mPayListview = null;
      view2131755581.setOnClickListener(null);
      target.mRechargeBtn = null;
      target.mEdit_money = null;
    }
  }
}
