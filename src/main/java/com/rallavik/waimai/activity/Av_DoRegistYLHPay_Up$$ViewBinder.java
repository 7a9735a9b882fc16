/*
 * Wires the registration screen's views into its activity and removes that wiring again. bind
 * looks up each view by id in source and stores it in the matching target field. Views that react
 * to clicks get a listener that forwards to target.onClick, and InnerUnbinder keeps a reference to
 * each of them. unbind uses those references to detach the listeners and then nulls every field it
 * set. bind must run before any field is read, and unbind may run only once per bind.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

/**
 * Binder for the registration activity type T; the bound fields must be accessible from this
 * package, so they are not private in the activity.
 */
public class Av_DoRegistYLHPay_Up$$ViewBinder<T extends com.rallavik.waimai.activity.Av_DoRegistYLHPay_Up> implements ViewBinder<T> {
  /**
   * Each lookup passes a text that names the field, and the method where one is attached, so a
   * failed lookup reports which binding needed the missing view.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is kept in a local variable because it is needed both for the cast into the field
    // and for attaching the click listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // This view is recorded here because unbind clears its listener through this reference after
    // the target field has been nulled.
    unbinder.view2131755275 = view;
    // The debouncing listener filters rapid repeated taps before calling doClick, and every such
    // listener here routes to the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp12, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.hcm_tmp12, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.hcm_reigist4ylhpay_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_shopname, "field 'mEditShopName'");
    target.mEditShopName = finder.castView(view, R.id.hcm_reigist4ylhpay_shopname, "field 'mEditShopName'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_phone2, "field 'mEditPhone2'");
    target.mEditPhone2 = finder.castView(view, R.id.hcm_reigist4ylhpay_phone2, "field 'mEditPhone2'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_opentime_s, "field 'mEditOpenTimeS'");
    target.mEditOpenTimeS = finder.castView(view, R.id.hcm_reigist4ylhpay_opentime_s, "field 'mEditOpenTimeS'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_opentime_e, "field 'mEditOpenTimeE'");
    target.mEditOpenTimeE = finder.castView(view, R.id.hcm_reigist4ylhpay_opentime_e, "field 'mEditOpenTimeE'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_keys, "field 'mEditKeys'");
    target.mEditKeys = finder.castView(view, R.id.hcm_reigist4ylhpay_keys, "field 'mEditKeys'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_shopaddress, "field 'mEditAddress'");
    target.mEditAddress = finder.castView(view, R.id.hcm_reigist4ylhpay_shopaddress, "field 'mEditAddress'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_shopaddress2, "field 'mEditAddress2'");
    target.mEditAddress2 = finder.castView(view, R.id.hcm_reigist4ylhpay_shopaddress2, "field 'mEditAddress2'");
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mTvWifi' and method 'onClick'");
    target.mTvWifi = finder.castView(view, R.id.hcm_tmp1, "field 'mTvWifi'");
    unbinder.view2131755673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp2, "field 'mTvParking' and method 'onClick'");
    target.mTvParking = finder.castView(view, R.id.hcm_tmp2, "field 'mTvParking'");
    unbinder.view2131755663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_logo, "field 'mIvLogo' and method 'onClick'");
    target.mIvLogo = finder.castView(view, R.id.hcm_reigist4ylhpay_logo, "field 'mIvLogo'");
    unbinder.view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_card, "field 'mIvIDCard' and method 'onClick'");
    target.mIvIDCard = finder.castView(view, R.id.hcm_reigist4ylhpay_card, "field 'mIvIDCard'");
    unbinder.view2131756046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp_gp, "field 'mGp_desc'");
    target.mGp_desc = finder.castView(view, R.id.hcm_tmp_gp, "field 'mGp_desc'");
    view = finder.findRequiredView(source, R.id.hcm_reigist4ylhpay_shoptag_gp, "field 'mGp_lable'");
    target.mGp_lable = finder.castView(view, R.id.hcm_reigist4ylhpay_shoptag_gp, "field 'mGp_lable'");
    // lableLayout is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.hcm_tmp10, "field 'lableLayout'");
    target.lableLayout = view;
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "field 'mIvNext' and method 'onClick'");
    target.mIvNext = finder.castView(view, R.id.hcm_tmp6, "field 'mIvNext'");
    unbinder.view2131755796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the target; it is bound only for its click, so the unbinder's
    // reference is the only one kept.
    view = finder.findRequiredView(source, R.id.hcm_tmp8, "method 'onClick'");
    unbinder.view2131756014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven checkboxes are stored in the order listed, so index 0 holds week7 and indexes 1 to
    // 6 hold week1 to week6; the activity relies on this order when it turns stored week values
    // into list indexes.
    target.mCheckBox4Week = Utils.listOf(
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week7, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week1, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week2, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week3, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week4, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week5, "field 'mCheckBox4Week'"), 
        (CheckBox) finder.findRequiredView(source, R.id.hcm_shopstatus_week6, "field 'mCheckBox4Week'"));
    // The caller keeps this unbinder and calls unbind on it to release the views.
    return unbinder;
  }

  /**
   * Factory hook kept separate from bind so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target together with each view that received a click listener, so those listeners
   * can be detached later.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_DoRegistYLHPay_Up> implements Unbinder {
    /**
     * This is set to null after the first unbind and serves as the flag that the bindings are
     * gone.
     */
    private T target;

    View view2131755275;

    View view2131755673;

    View view2131755663;

    View view2131756036;

    View view2131756046;

    View view2131755796;

    View view2131756014;

    /**
     * Constructed only by createUnbinder, with the same target that bind fills in.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching fields that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference lets the activity be collected and makes any later call fail at the
      // check above.
      target = null;
    }

    /**
     * Each listener is removed through the view stored at bind time, before or beside nulling the
     * field, because the field no longer gives access to the view once it is null.
     */
    protected void unbind(T target) {
      view2131755275.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTvMobile = null;
      target.mEditName = null;
      target.mEditShopName = null;
      target.mEditPhone2 = null;
      target.mEditOpenTimeS = null;
      target.mEditOpenTimeE = null;
      target.mEditKeys = null;
      target.mEditAddress = null;
      target.mEditAddress2 = null;
      view2131755673.setOnClickListener(null);
      target.mTvWifi = null;
      view2131755663.setOnClickListener(null);
      target.mTvParking = null;
      view2131756036.setOnClickListener(null);
      target.mIvLogo = null;
      view2131756046.setOnClickListener(null);
      target.mIvIDCard = null;
      target.mGp_desc = null;
      target.mGp_lable = null;
      target.lableLayout = null;
      view2131755796.setOnClickListener(null);
      target.mIvNext = null;
      view2131756014.setOnClickListener(null);
      target.mCheckBox4Week = null;
    }
  }
}
