/*
 * Connects AddressActivity's view fields and click handler to its layout, and later detaches them.
 * bind looks up each view by resource id through the Finder, casts it to the field's declared type
 * and stores it on the activity. The back button and the add-address row also get a listener that
 * forwards to target.onClick. Those two views are kept in an InnerUnbinder, whose unbind clears
 * their listeners and nulls every bound field, and it can run only once per bind.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

@SuppressWarnings("ALL")
public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddressActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that quotes the description string when the id is
    // missing, so every id used here must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = (ImageView) finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing wrapper suppresses repeat clicks that arrive in quick succession, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = (TextView) finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = (View) finder.findRequiredView(source, R.id.address_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = (LinearLayout) finder.castView(view, R.id.address_add_ll, "field 'mAddLl'");
    unbinder.addAddressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = (SwipeMenuListView) finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = (View) finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = (SpringView) finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target plus the two views that received listeners; bind fills titleBackView and
   * addAddressLlView directly, so both are set before unbind can use them.
   */
  protected static class InnerUnbinder<T extends AddressActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addAddressLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that already ran, so a second call throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listeners drops the anonymous callbacks that capture the activity, so these
      // views no longer reach it after unbinding.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      addAddressLlView.setOnClickListener(null);
      target.mAddLl = null;
      target.mAddressLv = null;
      target.springview = null;
    }
  }
}
