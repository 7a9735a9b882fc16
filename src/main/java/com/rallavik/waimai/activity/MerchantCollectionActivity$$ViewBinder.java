/*
 * Binds the merchant collection screen's views into the activity's fields and sends back-button
 * clicks to the activity's onClick. bind looks up each required view by id and casts it into the
 * matching field. It returns an InnerUnbinder that keeps the back button, so unbind can later
 * remove its listener and null every field.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rallavik.waimai.R;

public class MerchantCollectionActivity$$ViewBinder<T extends MerchantCollectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backIvView = view;
    // The debouncing wrapper forwards to target.onClick, where the activity's switch on the view
    // id decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.collection_lv, "field 'mCollectionLv'");
    target.mCollectionLv = finder.castView(view, R.id.collection_lv, "field 'mCollectionLv'");
    view = finder.findRequiredView(source, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.hcm_home_refreshlayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MerchantCollectionActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can clear its click listener; the other views need just their fields
     * nulled.
     */
    View backIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backIvView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      target.mCollectionLv = null;
      target.mRefreshLayout = null;
    }
  }
}
