/*
 * Looks up each bound view of a LoginActivity by id, casts it into the matching field, and routes
 * clicks on the back and register title views to the activity's onClick. The returned
 * InnerUnbinder keeps those two clickable views so that unbind can detach their listeners and then
 * null every bound field. Unbind may run only once for each bind.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.NoSlideViewPager;

public class LoginActivity$$ViewBinder<T extends com.rallavik.waimai.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a click listener can be stored on it as
    // soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description text if the layout lacks the id, so every id
    // used below must stay in the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // Clicks reach onClick through a debouncing listener, which ignores repeated clicks that come
    // in quick succession.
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
    view = finder.findRequiredView(source, R.id.login_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.login_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.login_account, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.login_account, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileTv'");
    target.mMobileTv = finder.castView(view, R.id.login_mobile, "field 'mMobileTv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.LoginActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can remove the click listener from the back view.
     */
    View backView;

    /**
     * Kept only so that unbind can remove the click listener from the register view.
     */
    View rightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The stored views are used here because the matching target fields are set to null in the
      // next steps.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      rightView.setOnClickListener(null);
      target.mRightTv = null;
      target.mViewPager = null;
      target.mAccountTv = null;
      target.mMobileTv = null;
    }
  }
}
