/*
 * Connects the withdrawal screen's layout views to the fields of an Av_PurseTakeOff instance by
 * resource id and routes clicks on the back icon and two other views to the activity's single
 * onClick method. bind must run first: it looks up each required view, stores it on the target,
 * and hands back an InnerUnbinder that remembers the three clickable views. Calling unbind once
 * later detaches those listeners and nulls the target's view fields, and a second unbind call
 * throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_PurseTakeOff$$ViewBinder<T extends Av_PurseTakeOff> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as it is found.
    Av_PurseTakeOff$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is the text ButterKnife uses to name the field and method if this id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.hcm_tmp1, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.hcm_purse_takeoff_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.hcm_purse_takeoff_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mEditMoney'");
    target.mEditMoney = finder.castView(view, R.id.hcm_tmp3, "field 'mEditMoney'");
    view = finder.findRequiredView(source, R.id.hcm_purse_lv, "field 'mLvPurseLv'");
    target.mLvPurseLv = finder.castView(view, R.id.hcm_purse_lv, "field 'mLvPurseLv'");
    // These two views are bound only for clicks and get no field on the activity, so the unbinder
    // is the only thing here that keeps a reference to them.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'onClick'");
    unbinder.hcmTmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "method 'onClick'");
    unbinder.hcmTmp2View = view;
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

  /**
   * Holds the target and the clicked views so that unbinding can reach them without looking
   * anything up again.
   */
  protected static class InnerUnbinder<T extends Av_PurseTakeOff> implements Unbinder {
    private T target;

    View backView;

    View hcmTmpView;

    View hcmTmp2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a repeated unbind fails instead
      // of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each click listener so the views no longer call back into the activity, then nulls
     * every bound field.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTvAccount = null;
      target.mTvMoney = null;
      target.mEditMoney = null;
      target.mLvPurseLv = null;
      hcmTmpView.setOnClickListener(null);
      hcmTmp2View.setOnClickListener(null);
    }
  }
}
