/*
 * Connects a RewardDialog to its layout. bind looks up each required view by id in the source,
 * casts it into the target's matching field, and gives every clickable view a listener that
 * forwards the tap to target.onClick. The views that get listeners are also kept in the
 * InnerUnbinder that bind returns, so unbind can later drop those listeners and null the target's
 * fields. bind must run after the layout is set, because a missing view makes findRequiredView
 * fail.
 */
package com.rallavik.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class RewardDialog$$ViewBinder<T extends RewardDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when the id is absent, and it names
    // the field the view was meant for.
    view = finder.findRequiredView(source, R.id.reward_seekbar, "field 'tipSeekbar'");
    target.tipSeekbar = finder.castView(view, R.id.reward_seekbar, "field 'tipSeekbar'");
    view = finder.findRequiredView(source, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    target.mAlipayIv = finder.castView(view, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    view = finder.findRequiredView(source, R.id.reward_alipay_ll, "field 'mAlipayLl' and method 'onClick'");
    target.mAlipayLl = finder.castView(view, R.id.reward_alipay_ll, "field 'mAlipayLl'");
    // This is kept so unbind can clear the listener; the target's field is nulled separately.
    unbinder.alipayLlView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap runs onClick once. p0 is the tapped view, and onClick
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_wechat_iv, "field 'mWechatIv'");
    target.mWechatIv = finder.castView(view, R.id.reward_wechat_iv, "field 'mWechatIv'");
    view = finder.findRequiredView(source, R.id.reward_wechat_ll, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.reward_wechat_ll, "field 'mWechatLl'");
    unbinder.wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_money_iv, "field 'mMoneyIv'");
    target.mMoneyIv = finder.castView(view, R.id.reward_money_iv, "field 'mMoneyIv'");
    view = finder.findRequiredView(source, R.id.reward_money_ll, "field 'mMoneyLl' and method 'onClick'");
    target.mMoneyLl = finder.castView(view, R.id.reward_money_ll, "field 'mMoneyLl'");
    unbinder.moneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel and confirm texts go to the same onClick as the three payment rows.
    view = finder.findRequiredView(source, R.id.reward_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.reward_cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.reward_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is overridable so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind, plus each view that was given a click listener.
   */
  protected static class InnerUnbinder<T extends RewardDialog> implements Unbinder {
    private T target;

    View alipayLlView;

    View wechatLlView;

    View moneyLlView;

    View cancleTvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws here instead of touching a dialog that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views without listeners are only nulled. The five views with listeners have the listener set
     * to null first, so they no longer reach the dialog.
     */
    protected void unbind(T target) {
      target.tipSeekbar = null;
      target.mAlipayIv = null;
      alipayLlView.setOnClickListener(null);
      target.mAlipayLl = null;
      target.mWechatIv = null;
      wechatLlView.setOnClickListener(null);
      target.mWechatLl = null;
      target.mMoneyIv = null;
      moneyLlView.setOnClickListener(null);
      target.mMoneyLl = null;
      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
