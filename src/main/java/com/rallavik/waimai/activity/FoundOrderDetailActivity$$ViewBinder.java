/*
 * Binds the order-detail activity's views and clicks. bind looks up each required view by resource
 * id in the source and casts it into the matching field of the target. For the back icon, the
 * right-hand title text and the bottom bar, it also attaches a click listener that forwards to
 * target.onClick. Those three views are kept on the returned InnerUnbinder, whose unbind removes
 * their listeners and nulls every bound field, and which can run only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForListView;

public class FoundOrderDetailActivity$$ViewBinder<T extends com.rallavik.waimai.activity.FoundOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through an overridable hook, so a subclass can return its own InnerUnbinder subclass
    // that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so each of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept so unbind can remove this listener later without looking the view up again.
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no click handler, so it is assigned to the field but not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete icon is only bound; no listener is set on it here.
    view = finder.findRequiredView(source, R.id.order_delete_iv, "field 'mDeleteIv'");
    target.mDeleteIv = finder.castView(view, R.id.order_delete_iv, "field 'mDeleteIv'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl' and method 'onClick'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    unbinder.bottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_date_tv, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.order_date_tv, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.order_detail_lv, "field 'mDetailLv'");
    target.mDetailLv = finder.castView(view, R.id.order_detail_lv, "field 'mDetailLv'");
    view = finder.findRequiredView(source, R.id.order_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.order_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.order_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.order_contact_tv, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.order_contact_tv, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.order_address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.order_address_tv, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.order_payway_tv, "field 'mPaywayTv'");
    target.mPaywayTv = finder.castView(view, R.id.order_payway_tv, "field 'mPaywayTv'");
    view = finder.findRequiredView(source, R.id.order_commit_tv, "field 'mCommitTv'");
    target.mCommitTv = finder.castView(view, R.id.order_commit_tv, "field 'mCommitTv'");
    // The lookups run in order, so a missing view aborts bind after some fields have already been
    // assigned, and no unbinder is returned.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target together with the three views that got click listeners, because those
   * listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.FoundOrderDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; the guard below uses that to detect a repeated call.
     */
    private T target;

    View titleBackView;

    View titleTextTipView;

    View bottomLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, so an exception inside unbind(target) leaves the
      // guard unarmed.
      target = null;
    }

    /**
     * Each view that has a click listener is detached before its field is nulled. Every field set
     * in bind is reset here, so a field added to bind must also be added to this list.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleTextTipView.setOnClickListener(null);
      target.mRightTv = null;
      target.mDeleteIv = null;
      bottomLlView.setOnClickListener(null);
      target.mBottomLl = null;
      target.mStatusTv = null;
      target.mDateTv = null;
      target.mDetailLv = null;
      target.mTotalpriceTv = null;
      target.mNumberTv = null;
      target.mContactTv = null;
      target.mAddressTv = null;
      target.mPaywayTv = null;
      target.mCommitTv = null;
      target.springview = null;
    }
  }
}
