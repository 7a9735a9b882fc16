/*
 * Wires AvPublicShopSearch's views to its fields and click handler, then returns an unbinder that
 * undoes this. bind looks up five required views in the source and casts all but the back view to
 * their field types. The back view and the address text also get a click listener that forwards to
 * target.onClick. Those two clickable views are kept on the InnerUnbinder, so unbind can detach
 * their listeners before nulling every bound field. A second unbind call fails.
 */
package com.rallavik.waimai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AvPublicShopSearch$$ViewBinder<T extends AvPublicShopSearch> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // No cast is needed because mBackIv is declared as a plain View.
    target.mBackIv = view;
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_pubShopSearch_tv_address, "field 'mTvAddrss' and method 'onClick'");
    target.mTvAddrss = finder.castView(view, R.id.hcm_pubShopSearch_tv_address, "field 'mTvAddrss'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.hcm_magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.hcm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.hcm_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.hcm_public_shop_search_keywords, "field 'mEditKeywords'");
    target.mEditKeywords = finder.castView(view, R.id.hcm_public_shop_search_keywords, "field 'mEditKeywords'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the two views that got listeners. target is nulled after the first
   * unbind, which is how a repeated call is detected.
   */
  protected static class InnerUnbinder<T extends AvPublicShopSearch> implements Unbinder {
    private T target;

    View titleBackView;

    View addressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      addressView.setOnClickListener(null);
      target.mTvAddrss = null;
      target.magicIndicator = null;
      target.mViewPager = null;
      target.mEditKeywords = null;
    }
  }
}
