/*
 * Binds the merchant application form's views into the activity's fields. Clicks on the back
 * button, the type field and the submit button all go to the activity's single onClick method.
 * bind looks up each required view by id and casts it into its field in declaration order, and it
 * stores the three clickable views on the InnerUnbinder. unbind removes those three listeners and
 * nulls every bound field, and it may run only once per bind.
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

public class MerchantsSettledActivity$$ViewBinder<T extends MerchantsSettledActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backIvView = view;
    // Each clickable view gets its own debouncing wrapper around target.onClick, which drops rapid
    // repeat clicks; the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and nothing else keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.merchant_first_tips_tv, "field 'mFirstTipsTv'");
    target.mFirstTipsTv = finder.castView(view, R.id.merchant_first_tips_tv, "field 'mFirstTipsTv'");
    view = finder.findRequiredView(source, R.id.merchant_second_tips_tv, "field 'mSecondTipsTv'");
    target.mSecondTipsTv = finder.castView(view, R.id.merchant_second_tips_tv, "field 'mSecondTipsTv'");
    view = finder.findRequiredView(source, R.id.merchant_verify_tv, "field 'mVerifyTv'");
    target.mVerifyTv = finder.castView(view, R.id.merchant_verify_tv, "field 'mVerifyTv'");
    view = finder.findRequiredView(source, R.id.merchant_third_tips_tv, "field 'mThirdTipsTv'");
    target.mThirdTipsTv = finder.castView(view, R.id.merchant_third_tips_tv, "field 'mThirdTipsTv'");
    view = finder.findRequiredView(source, R.id.merchant_password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.merchant_password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.merchant_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.merchant_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.merchant_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.merchant_mobile_et, "field 'mMobileEt'");
    // mTypeEt is declared a TextView, so castView returns that type; tapping it opens the type
    // picker through onClick.
    view = finder.findRequiredView(source, R.id.merchant_type_et, "field 'mTypeEt' and method 'onClick'");
    target.mTypeEt = finder.castView(view, R.id.merchant_type_et, "field 'mTypeEt'");
    unbinder.typeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.merchant_type_ll, "field 'mTypeLl'");
    target.mTypeLl = finder.castView(view, R.id.merchant_type_ll, "field 'mTypeLl'");
    view = finder.findRequiredView(source, R.id.merchant_address_et, "field 'mAddressEt'");
    target.mAddressEt = finder.castView(view, R.id.merchant_address_et, "field 'mAddressEt'");
    view = finder.findRequiredView(source, R.id.merchant_content_et, "field 'mContentEt'");
    target.mContentEt = finder.castView(view, R.id.merchant_content_et, "field 'mContentEt'");
    view = finder.findRequiredView(source, R.id.merchant_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.merchant_count_tv, "field 'mCountTv'");
    // Submit-button clicks also go to onClick, and the unbinder keeps this view so the listener
    // can be removed later.
    view = finder.findRequiredView(source, R.id.merchant_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.merchant_commit_tv, "field 'mCommitTv'");
    unbinder.commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.merchant_addr_ll, "field 'mAddrLl'");
    target.mAddrLl = finder.castView(view, R.id.merchant_addr_ll, "field 'mAddrLl'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MerchantsSettledActivity> implements Unbinder {
    private T target;

    /**
     * Only views that received a click listener are kept here, since unbind must reach them to
     * remove it.
     */
    View backIvView;
    View typeEtView;
    View commitTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails at once instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so these views stop calling back into
      // the activity.
      backIvView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      target.mFirstTipsTv = null;
      target.mSecondTipsTv = null;
      target.mVerifyTv = null;
      target.mThirdTipsTv = null;
      target.mPasswordEt = null;
      target.mNameEt = null;
      target.mMobileEt = null;
      // The type field's listener is removed here, using the typeEtView stored in bind.
      typeEtView.setOnClickListener(null);
      target.mTypeEt = null;
      target.mTypeLl = null;
      target.mAddressEt = null;
      target.mContentEt = null;
      target.mCountTv = null;
      commitTvView.setOnClickListener(null);
      target.mCommitTv = null;
      target.mAddrLl = null;
    }
  }
}
