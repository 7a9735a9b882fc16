/*
 * Binds the coupon screen's views into the matching fields of a CouponActivity and routes clicks
 * on the back icon and the right-hand title text to its onClick. Each view is looked up by id and
 * cast to the field's type. The two clickable views are also kept in the returned unbinder.
 * Calling unbind on that unbinder removes both click listeners and nulls every bound field. It may
 * be called only once per bind.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so the clickable views can be stored in it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept apart from the target field so the unbinder can remove this view's listener itself.
    unbinder.backView = view;
    // The debouncing listener ignores a click that follows too soon after the previous one, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_lv, "field 'mCouponLv'");
    target.mCouponLv = finder.castView(view, R.id.coupon_lv, "field 'mCouponLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the two clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends CouponActivity> implements Unbinder {
    View backView;

    View rightView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind call throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be collected and arms the check above.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached before the fields are nulled, so a late click cannot reach a
      // half-cleared activity.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      rightView.setOnClickListener(null);
      target.mRightTv = null;
      target.mCouponLv = null;
      target.springview = null;
    }
  }
}
