/*
 * Connects the views of the HelpBuyActivity layout to that activity's fields and wires up click
 * handling. bind looks up each view by resource id in source, casts it to the field's declared
 * type and stores it on the target. For the ten views that take clicks, it also installs a
 * listener that forwards each accepted click to target.onClick. Those ten views are kept in an
 * InnerUnbinder, which bind returns. Calling unbind on it once detaches the listeners and nulls
 * every bound field; a second call throws.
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
import com.rallavik.waimai.widget.RecordButton;

/**
 * Typed on T so that a subclass of HelpBuyActivity is bound through the same field assignments.
 */
public class HelpBuyActivity$$ViewBinder<T extends HelpBuyActivity> implements ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence, and an exception from any lookup stops the rest, so a
   * layout lacking one of the listed ids leaves the activity only partly bound. Each description
   * string names the field, and the handler if any, that the view is for, and is what an error for
   * that view reports.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup reports this description instead of handing back null when title_back is
    // absent from source.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // castView turns the plain View into the field's declared type, and a type mismatch is
    // reported with the field name.
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The unbinder keeps its own reference to the clickable view. Removing the listener later
    // therefore does not depend on the activity field, which activity code may overwrite.
    unbinder.titleBack = view;
    // The debouncing base class drops a click that follows another in quick succession. The
    // clicked view is passed on so that onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are only assigned; nothing about them is stored on the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.titleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.buy_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.buy_youhui_tv, "field 'mYouhuiTv'");
    view = finder.findRequiredView(source, R.id.buy_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.buy_commit_tv, "field 'mCommitTv'");
    unbinder.buyCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_note_et, "field 'mNoteEt'");
    target.mNoteEt = finder.castView(view, R.id.buy_note_et, "field 'mNoteEt'");
    view = finder.findRequiredView(source, R.id.buy_take_photo_iv, "field 'mTakePhotoIv' and method 'onClick'");
    target.mTakePhotoIv = finder.castView(view, R.id.buy_take_photo_iv, "field 'mTakePhotoIv'");
    unbinder.buyTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.buy_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.buy_search_addr_ll, "field 'mSearchAddrLl' and method 'onClick'");
    target.mSearchAddrLl = finder.castView(view, R.id.buy_search_addr_ll, "field 'mSearchAddrLl'");
    unbinder.buySearchAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.buy_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.buy_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.buy_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.buy_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.buy_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.buy_addr_ll, "field 'mAddrLl' and method 'onClick'");
    target.mAddrLl = finder.castView(view, R.id.buy_addr_ll, "field 'mAddrLl'");
    unbinder.buyAddrLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.buy_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.buy_time_ll, "field 'mTimeLl' and method 'onClick'");
    target.mTimeLl = finder.castView(view, R.id.buy_time_ll, "field 'mTimeLl'");
    unbinder.buyTimeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.buy_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.buy_hongbao_ll, "field 'mHongbaoLl' and method 'onClick'");
    target.mHongbaoLl = finder.castView(view, R.id.buy_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.buyHongbaoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.buy_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.buy_tip_price_tv, "field 'mTipPriceTv'");
    target.mTipPriceTv = finder.castView(view, R.id.buy_tip_price_tv, "field 'mTipPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_tips_ll, "field 'mTipsLl' and method 'onClick'");
    target.mTipsLl = finder.castView(view, R.id.buy_tips_ll, "field 'mTipsLl'");
    unbinder.buyTipsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.buy_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.buy_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.buy_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.buy_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.buy_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.buy_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.buy_fourth_iv, "field 'mFourthIv'");
    // mVoiceAnim is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.buy_voice_anim, "field 'mVoiceAnim'");
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.buy_voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.buy_voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.buy_close_voice_iv, "field 'mCloseVoiceIv' and method 'onClick'");
    target.mCloseVoiceIv = finder.castView(view, R.id.buy_close_voice_iv, "field 'mCloseVoiceIv'");
    unbinder.buyCloseVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.buy_voice_ll, "field 'mVoiceLl'");
    // Unlike the others, this id is cast to RecordButton, so the layout's view with this id must
    // be one.
    view = finder.findRequiredView(source, R.id.song_voice_iv, "field 'mVoiceIv'");
    target.mVoiceIv = finder.castView(view, R.id.song_voice_iv, "field 'mVoiceIv'");
    // Callers must keep this object, since it is the only handle that can undo the bindings made
    // above.
    return unbinder;
  }

  /**
   * Overridable hook so that a subclass binder can supply its own InnerUnbinder with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the ten click-wired views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends HelpBuyActivity> implements Unbinder {
    /**
     * Each of these ten fields is set by bind right after its view is found, and is read only by
     * unbind(T).
     */
    View titleBack;

    View titleRight;

    View buyCommit;

    View buyTakePhoto;

    View buySearchAddr;

    View buyAddrLl;

    View buyTimeLl;

    View buyHongbaoLl;

    View buyTipsLl;

    View buyCloseVoice;

    /**
     * Non-null only until the first unbind, so it doubles as the already-unbound flag.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the single-use check cannot be bypassed: the first call clears everything and
     * drops the target, and any later call throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed through the stored reference before the
     * matching activity field is nulled. Fields without a handler are simply nulled.
     */
    protected void unbind(T target) {
      titleBack.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRight.setOnClickListener(null);
      target.mRightIv = null;
      target.mPriceTv = null;
      target.mYouhuiTv = null;
      buyCommit.setOnClickListener(null);
      target.mCommitTv = null;
      target.mNoteEt = null;
      buyTakePhoto.setOnClickListener(null);
      target.mTakePhotoIv = null;
      target.mAddrTv = null;
      buySearchAddr.setOnClickListener(null);
      target.mSearchAddrLl = null;
      target.mFloorEt = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      buyAddrLl.setOnClickListener(null);
      target.mAddrLl = null;
      target.mTimeTv = null;
      buyTimeLl.setOnClickListener(null);
      target.mTimeLl = null;
      target.mHongbaoTv = null;
      buyHongbaoLl.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mTipTv = null;
      target.mTipPriceTv = null;
      buyTipsLl.setOnClickListener(null);
      target.mTipsLl = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mVoiceAnim = null;
      target.mVoiceTimeTv = null;
      buyCloseVoice.setOnClickListener(null);
      target.mCloseVoiceIv = null;
      target.mVoiceLl = null;
      target.mVoiceIv = null;
    }
  }
}
