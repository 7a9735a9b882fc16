/*
 * Connects the share-friends screen to its layout. bind finds each required view by id, casts it
 * into the matching field of the target, and for the back icon, the details text and the share
 * button also installs a debouncing click listener that forwards to target.onClick. It returns an
 * InnerUnbinder that keeps those three clickable views so it can later remove their listeners and
 * null every bound field. Unbinding is allowed only once per binding.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class ShareFriendsActivity$$ViewBinder<T extends ShareFriendsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the given description when the id is absent from the source, so
    // every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept on the unbinder so unbind can clear this view's click listener later.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.share_people_tv, "field 'mPeopleTv'");
    target.mPeopleTv = finder.castView(view, R.id.share_people_tv, "field 'mPeopleTv'");
    view = finder.findRequiredView(source, R.id.share_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.share_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.tv_song_money, "field 'mSongMoneyTv'");
    target.mSongMoneyTv = finder.castView(view, R.id.tv_song_money, "field 'mSongMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'mGetMoneyTv'");
    target.mGetMoneyTv = finder.castView(view, R.id.tv_get_money, "field 'mGetMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_detail_tv, "field 'mDetailTv' and method 'onClick'");
    target.mDetailTv = finder.castView(view, R.id.share_detail_tv, "field 'mDetailTv'");
    unbinder.shareDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_friends_btn, "field 'mFriendsBtn' and method 'onClick'");
    target.mFriendsBtn = finder.castView(view, R.id.share_friends_btn, "field 'mFriendsBtn'");
    unbinder.shareFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook for subclasses to supply their own unbinder; bind always obtains its unbinder through
   * this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Simplified {@link Unbinder} implementation.
   *
   * @param <T> Activity/Dialog/View/ViewHolder subclass
   */
  protected static class InnerUnbinder<T extends ShareFriendsActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View titleBackView;

    View shareDetailView;

    View shareFriendsView;

    /**
     * @param target Target class for view binding.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check cannot be bypassed; a second call throws IllegalStateException
     * instead of touching the target again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the three click listeners as well as nulling the fields, so the views no longer
     * reach the activity through their listeners.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      target.mPeopleTv = null;
      target.mMoneyTv = null;
      target.mHongbaoTv = null;
      target.mSongMoneyTv = null;
      target.mGetMoneyTv = null;
      shareDetailView.setOnClickListener(null);
      target.mDetailTv = null;
      shareFriendsView.setOnClickListener(null);
      target.mFriendsBtn = null;
    }
  }
}
