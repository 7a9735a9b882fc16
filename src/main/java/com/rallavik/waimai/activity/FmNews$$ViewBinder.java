/*
 * Binds the views of an FmNews layout to the fragment's fields and routes clicks on the two
 * category views to the fragment's onClick. bind looks up each id in the source through the
 * Finder, casts it to the field's type and assigns it. The two clickable views are also kept in
 * the returned InnerUnbinder so their listeners can be removed later. Calling unbind clears every
 * field and listener; a second call throws because the stored target has already been set to null.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class FmNews$$ViewBinder<T extends FmNews> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be saved into it while
    // binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    // The description text names both the field and the click method, so the error raised by
    // findRequiredView for a missing id points at both bindings.
    view = finder.findRequiredView(source, R.id.hcm_news_tv_cate, "field 'mTvCate' and method 'onClick'");
    target.mTvCate = finder.castView(view, R.id.hcm_news_tv_cate, "field 'mTvCate'");
    // The view is kept here as well as in the field because unbind nulls the target's field; this
    // reference is what lets its listener be removed.
    unbinder.cateTextView = view;
    // Butterknife's debouncing listener ignores further clicks posted before the current one has
    // been handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_news_iv_cate, "field 'mIvCate' and method 'onClick'");
    target.mIvCate = finder.castView(view, R.id.hcm_news_iv_cate, "field 'mIvCate'");
    unbinder.cateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_news_keywords, "field 'mEditKeywords'");
    target.mEditKeywords = finder.castView(view, R.id.hcm_news_keywords, "field 'mEditKeywords'");
    view = finder.findRequiredView(source, R.id.hcm_news_list, "field 'mRecvShop'");
    target.mRecvShop = finder.castView(view, R.id.hcm_news_list, "field 'mRecvShop'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder subtype with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FmNews> implements Unbinder {
    private T target;

    View cateTextView;

    View cateIconView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Holding the target is what marks the bindings as live; once it is null every later call
      // fails here instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the saved view references before the matching fields are
     * nulled, because after that point the fragment no longer points at those views.
     */
    protected void unbind(T target) {
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      cateTextView.setOnClickListener(null);
      target.mTvCate = null;
      cateIconView.setOnClickListener(null);
      target.mIvCate = null;
      target.mEditKeywords = null;
      target.mRecvShop = null;
      target.springview = null;
    }
  }
}
