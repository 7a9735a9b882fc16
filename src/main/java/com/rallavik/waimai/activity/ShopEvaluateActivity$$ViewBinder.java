/*
 * Wires the views of ShopEvaluateActivity's layout into the activity's fields and later undoes
 * that wiring. bind looks up each required view by id through the Finder and casts it into the
 * matching target field. For the seven clickable views it also installs a debouncing listener that
 * forwards to the activity's single onClick, and it keeps those seven views on an InnerUnbinder.
 * The returned Unbinder is meant to be used once: its unbind removes those listeners and sets
 * every bound field back to null, so the activity must not touch the views afterwards.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.CustomRatingBar;
import com.rallavik.waimai.widget.TagLayout;

public class ShopEvaluateActivity$$ViewBinder<T extends ShopEvaluateActivity> implements ViewBinder<T> {
  /**
   * Call this once the layout is in place. Every id is looked up with findRequiredView, so a
   * missing view makes the call fail with the given description instead of leaving a field null.
   * Views are bound in a fixed order, and the method returns the unbinder that holds the clickable
   * ones.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so an error for a missing title_back
    // view points at both bindings.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so that unbind can remove the listener later; views that are bound only to fields are
    // not stored.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.comment_jifen_tv, "field 'mJifenTv'");
    target.mJifenTv = finder.castView(view, R.id.comment_jifen_tv, "field 'mJifenTv'");
    view = finder.findRequiredView(source, R.id.comment_commit_tv, "field 'nCommitTv' and method 'onClick'");
    target.nCommitTv = finder.castView(view, R.id.comment_commit_tv, "field 'nCommitTv'");
    // Same pattern for the commit button; this stored view is the one whose listener unbind
    // clears.
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eva_staff_iv, "field 'mStaffIv'");
    target.mStaffIv = finder.castView(view, R.id.eva_staff_iv, "field 'mStaffIv'");
    view = finder.findRequiredView(source, R.id.eva_staffinfos_tv, "field 'mStaffInfosTv'");
    target.mStaffInfosTv = finder.castView(view, R.id.eva_staffinfos_tv, "field 'mStaffInfosTv'");
    view = finder.findRequiredView(source, R.id.eva_pei_tip_tv, "field 'mPeiTipTv'");
    target.mPeiTipTv = finder.castView(view, R.id.eva_pei_tip_tv, "field 'mPeiTipTv'");
    view = finder.findRequiredView(source, R.id.eva_staff_rating, "field 'mStaffRating'");
    target.mStaffRating = finder.castView(view, R.id.eva_staff_rating, "field 'mStaffRating'");
    view = finder.findRequiredView(source, R.id.eva_shop_iv, "field 'mShopIv'");
    target.mShopIv = finder.castView(view, R.id.eva_shop_iv, "field 'mShopIv'");
    view = finder.findRequiredView(source, R.id.eva_shopname_tv, "field 'mShopnameTv'");
    target.mShopnameTv = finder.castView(view, R.id.eva_shopname_tv, "field 'mShopnameTv'");
    view = finder.findRequiredView(source, R.id.eva_service_rating, "field 'mServiceRating'");
    target.mServiceRating = finder.castView(view, R.id.eva_service_rating, "field 'mServiceRating'");
    view = finder.findRequiredView(source, R.id.eva_goods_rating, "field 'mGoodsRating'");
    target.mGoodsRating = finder.castView(view, R.id.eva_goods_rating, "field 'mGoodsRating'");
    view = finder.findRequiredView(source, R.id.eva_mark_ll, "field 'mMarkLl'");
    target.mMarkLl = finder.castView(view, R.id.eva_mark_ll, "field 'mMarkLl'");
    view = finder.findRequiredView(source, R.id.eva_et, "field 'mEvaEt'");
    target.mEvaEt = finder.castView(view, R.id.eva_et, "field 'mEvaEt'");
    // The four photo slots share the activity's onClick, which uses the current photo count to
    // decide whether the tapped slot opens the picker.
    view = finder.findRequiredView(source, R.id.comment_first_iv, "field 'mFirstIv' and method 'onClick'");
    target.mFirstIv = finder.castView(view, R.id.comment_first_iv, "field 'mFirstIv'");
    unbinder.firstIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_second_iv, "field 'mSecondIv' and method 'onClick'");
    target.mSecondIv = finder.castView(view, R.id.comment_second_iv, "field 'mSecondIv'");
    unbinder.secondIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_third_iv, "field 'mThirdIv' and method 'onClick'");
    target.mThirdIv = finder.castView(view, R.id.comment_third_iv, "field 'mThirdIv'");
    unbinder.thirdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_fourth_iv, "field 'mFourthIv' and method 'onClick'");
    target.mFourthIv = finder.castView(view, R.id.comment_fourth_iv, "field 'mFourthIv'");
    unbinder.fourthIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_reply_tv, "field 'mReplyTv'");
    target.mReplyTv = finder.castView(view, R.id.comment_reply_tv, "field 'mReplyTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    target.mReplyTimeTv = finder.castView(view, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_ll, "field 'mReplyLl'");
    target.mReplyLl = finder.castView(view, R.id.comment_reply_ll, "field 'mReplyLl'");
    view = finder.findRequiredView(source, R.id.eva_staff_ll, "field 'mStaffLl'");
    target.mStaffLl = finder.castView(view, R.id.eva_staff_ll, "field 'mStaffLl'");
    view = finder.findRequiredView(source, R.id.comment_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.comment_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.eva_staff_mark_ll, "field 'mStaffMarkLl'");
    target.mStaffMarkLl = finder.castView(view, R.id.eva_staff_mark_ll, "field 'mStaffMarkLl'");
    view = finder.findRequiredView(source, R.id.eva_staff_et, "field 'mStaffEt'");
    target.mStaffEt = finder.castView(view, R.id.eva_staff_et, "field 'mStaffEt'");
    // The time chooser gets a listener in both modes; onClick shows the picker only when one was
    // built.
    view = finder.findRequiredView(source, R.id.eva_choose_time_tv, "field 'mChooseTimeTv' and method 'onClick'");
    target.mChooseTimeTv = finder.castView(view, R.id.eva_choose_time_tv, "field 'mChooseTimeTv'");
    unbinder.chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_shop_layout, "field 'mShopEvaLl'");
    target.mShopEvaLl = finder.castView(view, R.id.comment_shop_layout, "field 'mShopEvaLl'");
    view = finder.findRequiredView(source, R.id.comment_staff_layout, "field 'mStaffEvaLl'");
    target.mStaffEvaLl = finder.castView(view, R.id.comment_staff_layout, "field 'mStaffEvaLl'");
    view = finder.findRequiredView(source, R.id.shop_point_tv, "field 'mShopPointTv'");
    target.mShopPointTv = finder.castView(view, R.id.shop_point_tv, "field 'mShopPointTv'");
    return unbinder;
  }

  /**
   * Factory for the unbinder, so a subclass binder can return its own InnerUnbinder subtype that
   * holds extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven views that got click listeners; a non-null target also marks
   * the bindings as still active.
   */
  protected static class InnerUnbinder<T extends ShopEvaluateActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View commitView;

    View firstIvView;

    View secondIvView;

    View thirdIvView;

    View fourthIvView;

    View chooseTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target is dropped, so the protected unbind still receives a
      // non-null activity.
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener, which captures the target, is removed before its
     * field is nulled. Fields for views that are not clickable are simply set to null.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mJifenTv = null;
      commitView.setOnClickListener(null);
      target.nCommitTv = null;
      target.mStaffIv = null;
      target.mStaffInfosTv = null;
      target.mPeiTipTv = null;
      target.mStaffRating = null;
      target.mShopIv = null;
      target.mShopnameTv = null;
      target.mServiceRating = null;
      target.mGoodsRating = null;
      target.mMarkLl = null;
      target.mEvaEt = null;
      firstIvView.setOnClickListener(null);
      target.mFirstIv = null;
      secondIvView.setOnClickListener(null);
      target.mSecondIv = null;
      thirdIvView.setOnClickListener(null);
      target.mThirdIv = null;
      fourthIvView.setOnClickListener(null);
      target.mFourthIv = null;
      target.mReplyTv = null;
      target.mReplyTimeTv = null;
      target.mReplyLl = null;
      target.mStaffLl = null;
      target.mBottomLl = null;
      target.mStaffMarkLl = null;
      target.mStaffEt = null;
      chooseTimeView.setOnClickListener(null);
      target.mChooseTimeTv = null;
      target.mTimeTv = null;
      target.mShopEvaLl = null;
      target.mStaffEvaLl = null;
      target.mShopPointTv = null;
    }
  }
}
