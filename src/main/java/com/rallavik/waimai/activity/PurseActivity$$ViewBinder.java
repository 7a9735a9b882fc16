/*
 * Wires the views of PurseActivity for ButterKnife. bind looks up each view by id in the source,
 * casts it and stores it in the matching field of the activity. For the title_back,
 * title_text_tip, purse_recharge and purse_takeoff views it also attaches a click listener that
 * forwards to the activity's onClick. The returned InnerUnbinder keeps those four views so unbind
 * can detach their listeners and null every bound field. bind must run before unbind, and unbind
 * works only once per binding.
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

public class PurseActivity$$ViewBinder<T extends PurseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method, so that failure points at what needed the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    ((InnerUnbinder) unbinder).titleBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not reach onClick twice.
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
    ((InnerUnbinder) unbinder).titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.purse_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springView'");
    target.springView = finder.castView(view, R.id.springview, "field 'springView'");
    view = finder.findRequiredView(source, R.id.purse_balance, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.purse_balance, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.purse_recharge, "field 'mRechargeTv' and method 'onClick'");
    target.mRechargeTv = finder.castView(view, R.id.purse_recharge, "field 'mRechargeTv'");
    ((InnerUnbinder) unbinder).purseRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_tips, "field 'mTipsTv'");
    target.mTipsTv = finder.castView(view, R.id.purse_tips, "field 'mTipsTv'");
    view = finder.findRequiredView(source, R.id.purse_takeoff, "field 'mTakeOff' and method 'onClick'");
    target.mTakeOff = finder.castView(view, R.id.purse_takeoff, "field 'mTakeOff'");
    ((InnerUnbinder) unbinder).purseTakeoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.purse_pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.purse_unit_tv, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.purse_unit_tv, "field 'mUnitTv'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can return its own InnerUnbinder that clears extra
   * bindings in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PurseActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleTextTipView;

    View purseRechargeView;

    View purseTakeoffView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw instead of touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved view references rather than the target fields. Every
     * field assigned in bind is then set to null, so the activity no longer holds its views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      titleTextTipView.setOnClickListener(null);
      target.mRightTv = null;

      target.mListView = null;
      target.springView = null;
      target.mBalanceTv = null;
      purseRechargeView.setOnClickListener(null);
      target.mRechargeTv = null;

      target.mTipsTv = null;
      purseTakeoffView.setOnClickListener(null);
      target.mTakeOff = null;

      target.mPicIv = null;
      target.mUnitTv = null;
    }
  }
}
