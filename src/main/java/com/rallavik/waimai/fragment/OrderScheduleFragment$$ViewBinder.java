/*
 * Wires OrderScheduleFragment to its layout: bind looks up each view in the source, casts it into
 * the matching fragment field, and gives the contact icon a debounced click handler that forwards
 * to the fragment's onClick. bind returns an InnerUnbinder that remembers the fragment and the
 * contact view. Calling unbind on it once nulls every bound field and detaches that listener. The
 * fragment's view fields are usable only between bind and unbind. A missing view or a view of the
 * wrong type makes bind throw before any unbinder is returned, so a partly bound fragment never
 * gets one.
 */
package com.rallavik.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

/**
 * Butter Knife binder for OrderScheduleFragment. Every lookup is required, so
 * fragment_order_schedule must hold each id below; the quoted text names the field in the error.
 * castView checks each view against its field's type.
 */
public class OrderScheduleFragment$$ViewBinder<T extends OrderScheduleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the contact view can be recorded on it during binding; it
    // is handed back only at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field bound here needs a matching null-out in InnerUnbinder.unbind, or the fragment
    // keeps holding the view after unbinding.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    target.mZitiTipTv = finder.castView(view, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    view = finder.findRequiredView(source, R.id.order_peisong_map, "field 'mPeisongMap'");
    target.mPeisongMap = finder.castView(view, R.id.order_peisong_map, "field 'mPeisongMap'");
    view = finder.findRequiredView(source, R.id.order_first_tip_ll, "field 'mFirstTipLl'");
    target.mFirstTipLl = finder.castView(view, R.id.order_first_tip_ll, "field 'mFirstTipLl'");
    view = finder.findRequiredView(source, R.id.order_first_tip_tv, "field 'mFirstTipTv'");
    target.mFirstTipTv = finder.castView(view, R.id.order_first_tip_tv, "field 'mFirstTipTv'");
    view = finder.findRequiredView(source, R.id.order_first_pic_iv, "field 'mFirstPicIv'");
    target.mFirstPicIv = finder.castView(view, R.id.order_first_pic_iv, "field 'mFirstPicIv'");
    view = finder.findRequiredView(source, R.id.order_first_time_tv, "field 'mFirstTimeTv'");
    target.mFirstTimeTv = finder.castView(view, R.id.order_first_time_tv, "field 'mFirstTimeTv'");
    view = finder.findRequiredView(source, R.id.order_first_status_tv, "field 'mFirstStatusTv'");
    target.mFirstStatusTv = finder.castView(view, R.id.order_first_status_tv, "field 'mFirstStatusTv'");
    view = finder.findRequiredView(source, R.id.log_lv, "field 'mLogLv'");
    target.mLogLv = finder.castView(view, R.id.log_lv, "field 'mLogLv'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.order_tip, "field 'mTipTv'");
    // This description names both the field and the onClick method, so a missing contact icon is
    // reported as breaking both bindings.
    view = finder.findRequiredView(source, R.id.order_contact_iv, "field 'mContactIv' and method 'onClick'");
    target.mContactIv = finder.castView(view, R.id.order_contact_iv, "field 'mContactIv'");
    // Kept so unbind removes the listener from the view that got it.
    unbinder.contactIvView = view;
    // Debouncing drops a second tap while the first is being handled, so one tap opens one chat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's onClick receives the tapped contact icon as its argument.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cui_dan, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.cui_dan, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.cancel_order, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.again_order, "field 'mThirdTv'");
    target.mThirdTv = finder.castView(view, R.id.again_order, "field 'mThirdTv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.bottom_layout, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    // Reached only after every lookup succeeded; the caller must keep this object to release the
    // views later.
    return unbinder;
  }

  /**
   * Protected hook: a subclass binder can override it to return its own InnerUnbinder subclass,
   * whose unbind(T) can clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, and the contact icon so its listener can be removed.
   */
  protected static class InnerUnbinder<T extends OrderScheduleFragment> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind() treats null here as the already-cleared
     * marker.
     */
    private T target;

    /**
     * Package-private so bind can set it directly; unbind(T) dereferences it, and bind sets it
     * before the unbinder is returned.
     */
    View contactIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // One-shot: target is nulled afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared through the overridable unbind(T) while target is still held; nulling
      // target first would pass null in.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.progressWheel = null;
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mZitiTipTv = null;
      target.mPeisongMap = null;
      target.mFirstTipLl = null;
      target.mFirstTipTv = null;
      target.mFirstPicIv = null;
      target.mFirstTimeTv = null;
      target.mFirstStatusTv = null;
      target.mLogLv = null;
      target.mTipTv = null;
      // The anonymous handler captures target, so clearing it stops the view from referencing the
      // fragment.
      contactIvView.setOnClickListener(null);
      target.mContactIv = null;
      target.mRightTv = null;
      target.mLeftTv = null;
      target.mThirdTv = null;
      target.mBottomLl = null;
      target.springview = null;
    }
  }
}
