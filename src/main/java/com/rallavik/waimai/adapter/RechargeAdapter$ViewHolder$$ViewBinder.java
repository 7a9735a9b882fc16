/*
 * Connects a RechargeAdapter.ViewHolder to its row view. bind finds the picture, title, tip and
 * radio views by id and stores them in the holder, returning an unbinder that later clears those
 * four fields.
 */
package com.rallavik.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class RechargeAdapter$ViewHolder$$ViewBinder<T extends RechargeAdapter.ViewHolder> implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T>unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is missing from source, naming the quoted field in the
    // error; castView converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.recharge_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.recharge_pic_iv, "field 'mPicIv'");
    view = (View) finder.findRequiredView(source, R.id.recharge_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.recharge_title_tv, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.recharge_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.recharge_tip_tv, "field 'mTipTv'");
    view = (View) finder.findRequiredView(source, R.id.recharge_choose_rb, "field 'mChooseRb'");
    target.mChooseRb = finder.castView(view, R.id.recharge_choose_rb, "field 'mChooseRb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call clears the fields. It then drops the holder, so a second call throws
     * IllegalStateException.
     */
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPicIv = null;
      target.mTitleTv = null;
      target.mTipTv = null;
      target.mChooseRb = null;
    }
  }
}
