/*
 * Binds the FoundActivity layout views into the activity's fields and routes three of them to its
 * onClick handler. bind looks up each required view by id, casts it to the field's type and stores
 * it in the target. For the back arrow, the title-bar right icon and the commit button it also
 * stores the view in the returned InnerUnbinder and attaches a click listener. unbind must come
 * after bind and may run only once. It detaches those listeners and nulls every bound field.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class FoundActivity$$ViewBinder<T extends com.rallavik.waimai.activity.FoundActivity> implements ViewBinder<T> {
  /**
   * Keeps the target plus the three views that got click listeners, so unbind can detach the
   * listeners without a new lookup.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.FoundActivity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared unbinder has a null target, so a second unbind call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass returned from createUnbinder can clear extra bindings; each listener
     * is removed before the matching field is nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      rightView.setOnClickListener(null);
      target.mRightIv = null;
      target.mFoundGv = null;
      target.springview = null;
      target.mNumberTv = null;
      target.mTotalpriceTv = null;
      target.mPointTv = null;
      sureView.setOnClickListener(null);
      target.mSureBtn = null;
      target.darkView = null;
      target.mShopCarIv = null;
    }
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, and is used to report a view id
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // All three listeners forward to the same target.onClick, which tells them apart by view id;
    // the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_gv, "field 'mFoundGv'");
    target.mFoundGv = finder.castView(view, R.id.found_gv, "field 'mFoundGv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.found_bottom_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_bottom_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_bottom_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_commit_tv, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_commit_tv, "field 'mSureBtn'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_darkview, "field 'darkView'");
    // darkView is declared as a plain View, so it is assigned without a cast.
    target.darkView = view;
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    return unbinder;
  }

  /**
   * Factory hook, so the unbinder type can be replaced in a subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
