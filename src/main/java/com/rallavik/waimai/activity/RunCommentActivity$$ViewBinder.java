/*
 * Connects a RunCommentActivity to its layout through the ButterKnife ViewBinder contract. bind
 * looks up twenty views by resource id in the given source and casts each into the matching
 * activity field. It gives the six clickable ones a debouncing listener that forwards every tap to
 * the activity's single onClick. The returned InnerUnbinder keeps those six views, so unbind can
 * detach their listeners, null every bound field and then drop its target. bind must run before
 * the activity reads any of these fields, and unbind may be called only once per bind.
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

public class RunCommentActivity$$ViewBinder<T extends RunCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored on it as it is bound;
    // createUnbinder is the hook a subclass can override to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source and uses the quoted description
    // in its error; the text names both the field and onClick because this view serves both roles.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    // castView converts the plain View to the declared type of titleBack; the same find-then-cast
    // pair repeats for every field below.
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept on the unbinder because the target's field will be nulled, yet the listener must still
    // be removed from this exact view.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a rapid double tap
    // reaches onClick once; doClick passes the tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get the find-and-cast pair with no listener and no slot on the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.comment_jifen_tv, "field 'mJifenTv'");
    target.mJifenTv = finder.castView(view, R.id.comment_jifen_tv, "field 'mJifenTv'");
    view = finder.findRequiredView(source, R.id.comment_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.comment_commit_tv, "field 'mCommitTv'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_servicer_iv, "field 'mServicerIv'");
    target.mServicerIv = finder.castView(view, R.id.comment_servicer_iv, "field 'mServicerIv'");
    view = finder.findRequiredView(source, R.id.comment_servicerinfos_tv, "field 'mServicerinfosTv'");
    target.mServicerinfosTv = finder.castView(view, R.id.comment_servicerinfos_tv, "field 'mServicerinfosTv'");
    view = finder.findRequiredView(source, R.id.staff_rating, "field 'staffRating'");
    target.staffRating = finder.castView(view, R.id.staff_rating, "field 'staffRating'");
    // The four image slots share onClick; there the id and the number of images already held
    // decide whether a tap opens the picker.
    view = finder.findRequiredView(source, R.id.comment_first_iv, "field 'mFirstIv' and method 'onClick'");
    target.mFirstIv = finder.castView(view, R.id.comment_first_iv, "field 'mFirstIv'");
    unbinder.firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_second_iv, "field 'mSecondIv' and method 'onClick'");
    target.mSecondIv = finder.castView(view, R.id.comment_second_iv, "field 'mSecondIv'");
    unbinder.secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_third_iv, "field 'mThirdIv' and method 'onClick'");
    target.mThirdIv = finder.castView(view, R.id.comment_third_iv, "field 'mThirdIv'");
    unbinder.thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_fourth_iv, "field 'mFourthIv' and method 'onClick'");
    target.mFourthIv = finder.castView(view, R.id.comment_fourth_iv, "field 'mFourthIv'");
    unbinder.fourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_eva_et, "field 'mEvaEt'");
    target.mEvaEt = finder.castView(view, R.id.comment_eva_et, "field 'mEvaEt'");
    view = finder.findRequiredView(source, R.id.comment_mark_ll, "field 'mMarkLl'");
    target.mMarkLl = finder.castView(view, R.id.comment_mark_ll, "field 'mMarkLl'");
    view = finder.findRequiredView(source, R.id.comment_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.comment_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.comment_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.comment_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.comment_reply_tv, "field 'mReplyTv'");
    target.mReplyTv = finder.castView(view, R.id.comment_reply_tv, "field 'mReplyTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    target.mReplyTimeTv = finder.castView(view, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_ll, "field 'mReplyLl'");
    target.mReplyLl = finder.castView(view, R.id.comment_reply_ll, "field 'mReplyLl'");
    view = finder.findRequiredView(source, R.id.comment_eva_ll, "field 'mEvaLl'");
    target.mEvaLl = finder.castView(view, R.id.comment_eva_ll, "field 'mEvaLl'");
    view = finder.findRequiredView(source, R.id.pic_ll, "field 'mPicLl'");
    target.mPicLl = finder.castView(view, R.id.pic_ll, "field 'mPicLl'");
    // The caller keeps this object and calls unbind on it to release the views and listeners.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the six views that received listeners plus the target; the view fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends RunCommentActivity> implements Unbinder {
    View titleBackView;
    View commitView;
    View firstView;
    View secondView;
    View thirdView;
    View fourthView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the once-only guard cannot be bypassed: a second call finds target null
     * and throws instead of clearing again.
     */
    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Nulling target here is what arms the guard above and lets this object stop holding the
      // activity.
      target = null;
    }

    /**
     * Removes each listener before nulling the matching field and clears the same twenty fields
     * bind set; a subclass may override this to clear extra bindings.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mJifenTv = null;
      commitView.setOnClickListener(null);
      target.mCommitTv = null;
      target.mServicerIv = null;
      target.mServicerinfosTv = null;
      target.staffRating = null;
      firstView.setOnClickListener(null);
      target.mFirstIv = null;
      secondView.setOnClickListener(null);
      target.mSecondIv = null;
      thirdView.setOnClickListener(null);
      target.mThirdIv = null;
      fourthView.setOnClickListener(null);
      target.mFourthIv = null;
      target.mEvaEt = null;
      target.mMarkLl = null;
      target.mTipTv = null;
      target.mBottomLl = null;
      target.mReplyTv = null;
      target.mReplyTimeTv = null;
      target.mReplyLl = null;
      target.mEvaLl = null;
      target.mPicLl = null;
    }
  }
}
