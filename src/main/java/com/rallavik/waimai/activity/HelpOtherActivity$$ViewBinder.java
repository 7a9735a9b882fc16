/*
 * Connects HelpOtherActivity's layout views to its fields, sends their clicks back to it, and
 * undoes this wiring on request. bind looks up each view by id through the Finder and casts it
 * into the matching target field. For the eleven clickable views it also installs a debouncing
 * listener that calls target.onClick, and keeps the view in the InnerUnbinder it returns.
 * InnerUnbinder.unbind later uses those kept views to remove the listeners, then nulls every field
 * bind filled. It can run only once per bind.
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
 * Every view here is bound as required: bind fills 33 fields, and a view absent from the layout
 * stops binding at its lookup rather than leaving a field null.
 */
public class HelpOtherActivity$$ViewBinder<T extends com.rallavik.waimai.activity.HelpOtherActivity> implements ViewBinder<T> {
  /**
   * Runs one pass in a fixed order. For each id it finds the view in source and casts it to the
   * field's type. For a clickable id it also stores the view on the unbinder before attaching the
   * listener, so unbind can reach that view again.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; it is also the value bind returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field, and the method when there is one, so a failed lookup can
    // report what needed this id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.view2131755275 = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven clickable views call the same target.onClick, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    // Each clickable view must be stored on the unbinder like this one, because unbind calls
    // setOnClickListener on the stored field without a null check.
    unbinder.titleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.other_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.other_youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.other_youhui_tv, "field 'mYouhuiTv'");
    view = finder.findRequiredView(source, R.id.other_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.other_commit_tv, "field 'mCommitTv'");
    unbinder.view2131755416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.other_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.other_type_ll, "field 'mTypeLl' and method 'onClick'");
    target.mTypeLl = finder.castView(view, R.id.other_type_ll, "field 'mTypeLl'");
    unbinder.view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_note_et, "field 'mNoteEt'");
    target.mNoteEt = finder.castView(view, R.id.other_note_et, "field 'mNoteEt'");
    view = finder.findRequiredView(source, R.id.other_take_photo_iv, "field 'mTakePhotoIv' and method 'onClick'");
    target.mTakePhotoIv = finder.castView(view, R.id.other_take_photo_iv, "field 'mTakePhotoIv'");
    unbinder.view2131755430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.other_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.other_search_addr_ll, "field 'mSearchAddrLl' and method 'onClick'");
    target.mSearchAddrLl = finder.castView(view, R.id.other_search_addr_ll, "field 'mSearchAddrLl'");
    unbinder.view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.other_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.other_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.other_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.other_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.other_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.other_addr_ll, "field 'mAddrLl' and method 'onClick'");
    target.mAddrLl = finder.castView(view, R.id.other_addr_ll, "field 'mAddrLl'");
    unbinder.view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.other_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.other_time_ll, "field 'mTimeLl' and method 'onClick'");
    target.mTimeLl = finder.castView(view, R.id.other_time_ll, "field 'mTimeLl'");
    unbinder.view2131755437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.other_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.other_hongbao_ll, "field 'mHongbaoLl' and method 'onClick'");
    target.mHongbaoLl = finder.castView(view, R.id.other_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.view2131755439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.other_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.other_tip_price_tv, "field 'mTipPriceTv'");
    target.mTipPriceTv = finder.castView(view, R.id.other_tip_price_tv, "field 'mTipPriceTv'");
    view = finder.findRequiredView(source, R.id.other_tips_ll, "field 'mTipsLl' and method 'onClick'");
    target.mTipsLl = finder.castView(view, R.id.other_tips_ll, "field 'mTipsLl'");
    unbinder.view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.other_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.other_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.other_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.other_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.other_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.other_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.other_fourth_iv, "field 'mFourthIv'");
    // The target field is declared as a plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.other_voice_anim, "field 'mVoiceAnim'");
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.other_voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.other_voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.other_close_voice_iv, "field 'mCloseVoiceIv' and method 'onClick'");
    target.mCloseVoiceIv = finder.castView(view, R.id.other_close_voice_iv, "field 'mCloseVoiceIv'");
    unbinder.view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.other_voice_ll, "field 'mVoiceLl'");
    // castView turns the found view into the RecordButton type that mVoiceIv is declared with.
    view = finder.findRequiredView(source, R.id.other_voice_iv, "field 'mVoiceIv'");
    target.mVoiceIv = finder.castView(view, R.id.other_voice_iv, "field 'mVoiceIv'");
    // The returned unbinder keeps the target and the eleven listener views until unbind is called.
    return unbinder;
  }

  /**
   * Overridable hook: a subclass binder can return its own InnerUnbinder subtype, whose unbind(T)
   * can then clear further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds what bind has to reverse: the target and the views that were given click listeners.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.HelpOtherActivity> implements Unbinder {
    private T target;

    /**
     * These fields are package-visible so bind can fill them directly; each holds one view whose
     * listener unbind removes.
     */
    View view2131755275;

    View titleRight;

    View view2131755436;

    View view2131755416;

    View view2131755418;

    View view2131755430;

    View view2131755431;

    View view2131755437;

    View view2131755439;

    View view2131755441;

    View view2131755424;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the already-unbound flag, so a second call throws instead of
      // clearing the target twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs while target is still set; afterwards target is dropped so the unbinder no
      // longer holds the activity.
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored click listener, whose closure refers to the target, and sets every field
     * bind filled back to null, in the same order as bind.
     */
    protected void unbind(T target) {
      view2131755275.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRight.setOnClickListener(null);
      target.mRightIv = null;
      target.mPriceTv = null;
      target.mYouhuiTv = null;
      view2131755416.setOnClickListener(null);
      target.mCommitTv = null;
      target.mTypeTv = null;
      view2131755418.setOnClickListener(null);
      target.mTypeLl = null;
      target.mNoteEt = null;
      view2131755430.setOnClickListener(null);
      target.mTakePhotoIv = null;
      target.mAddrTv = null;
      view2131755431.setOnClickListener(null);
      target.mSearchAddrLl = null;
      target.mFloorEt = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      view2131755436.setOnClickListener(null);
      target.mAddrLl = null;
      target.mTimeTv = null;
      view2131755437.setOnClickListener(null);
      target.mTimeLl = null;
      target.mHongbaoTv = null;
      view2131755439.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mTipTv = null;
      target.mTipPriceTv = null;
      view2131755441.setOnClickListener(null);
      target.mTipsLl = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mVoiceAnim = null;
      target.mVoiceTimeTv = null;
      view2131755424.setOnClickListener(null);
      target.mCloseVoiceIv = null;
      target.mVoiceLl = null;
      target.mVoiceIv = null;
    }
  }
}
