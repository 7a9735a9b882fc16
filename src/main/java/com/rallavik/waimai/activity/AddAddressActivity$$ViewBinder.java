/*
 * Connects the address-form activity's fields to views in its layout, looked up by resource id,
 * and sends clicks on four of those views to the activity's single onClick. bind returns an
 * InnerUnbinder that keeps the four clickable views. Its unbind removes their listeners and nulls
 * every field bound here. unbind works only after bind and only once; a second call throws.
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

public class AddAddressActivity$$ViewBinder<T extends com.rallavik.waimai.activity.AddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView fails with this description when the id is absent from the
    // layout, so every bound view must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept on the unbinder because unbind must reach it to remove the click listener
    // after the target's field has been cleared.
    unbinder.titleBackView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and hint views get no listener, so only their fields are set.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.addr_account_et, "field 'mAccountEt'");
    target.mAccountEt = finder.castView(view, R.id.addr_account_et, "field 'mAccountEt'");
    view = finder.findRequiredView(source, R.id.addr_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.addr_mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.addr_choice_et, "field 'mChoiceEt' and method 'onClick'");
    target.mChoiceEt = finder.castView(view, R.id.addr_choice_et, "field 'mChoiceEt'");
    unbinder.addrChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.addr_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.addr_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.addr_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.addr_label_ll, "field 'mLabelLl' and method 'onClick'");
    target.mLabelLl = finder.castView(view, R.id.addr_label_ll, "field 'mLabelLl'");
    unbinder.addrLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_sure_tv, "field 'addrSureTv' and method 'onClick'");
    target.addrSureTv = finder.castView(view, R.id.addr_sure_tv, "field 'addrSureTv'");
    unbinder.addrSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder subtype, and bind then fills
   * that object's view fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the four views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.AddAddressActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addrChoiceView;

    View addrLabelView;

    View addrSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null below, this guard makes a second unbind fail at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, in the same order the views were bound,
     * so no click can reach onClick with cleared fields.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mAccountEt = null;
      target.mMobileEt = null;
      addrChoiceView.setOnClickListener(null);
      target.mChoiceEt = null;
      target.mFloorEt = null;
      target.mTypeTv = null;
      addrLabelView.setOnClickListener(null);
      target.mLabelLl = null;
      addrSureView.setOnClickListener(null);
      target.addrSureTv = null;
    }
  }
}
