/*
 * Fills the seven ChooseAddrActivity view fields from source and routes clicks on the back icon
 * and the add-address row to the activity's onClick. All seven are required views; the two lists
 * and the SpringView get no listener. The InnerUnbinder keeps only the two clicked views, and its
 * unbind clears their listeners and nulls every field once, throwing IllegalStateException if
 * called again.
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
import com.rallavik.waimai.widget.ListViewForScrollView;

public class ChooseAddrActivity$$ViewBinder<T extends ChooseAddrActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every listed id
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.address_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = finder.castView(view, R.id.address_add_ll, "field 'mAddLl'");
    unbinder.addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two ListViewForScrollView fields and the SpringView are left without listeners here; the
    // activity attaches its item-click and refresh listeners itself in initView.
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = finder.findRequiredView(source, R.id.stage_lv, "field 'mStageLv'");
    target.mStageLv = finder.castView(view, R.id.stage_lv, "field 'mStageLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAddrActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the views that received listeners are kept in the unbinder; the rest are released just
     * by nulling the target's fields.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      addAddressView.setOnClickListener(null);
      target.mAddLl = null;
      target.mAddressLv = null;
      target.mStageLv = null;
      target.springview = null;
    }
  }
}
