/*
 * Binds the fields and click handlers of ShopCommentFragment to views found in the given source.
 * It returns an InnerUnbinder that later clears them. bind looks up each required view by id,
 * casts it into the matching target field and, for six of them, installs a
 * DebouncingOnClickListener that forwards to target.onClick. The unbinder keeps those six views so
 * their listeners can be detached. bind must run before unbind, and unbind may run only once per
 * binding.
 */
package com.rallavik.waimai.fragment;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.ListViewForScrollView;

public class ShopCommentFragment$$ViewBinder<T extends com.rallavik.waimai.fragment.ShopCommentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup so each clickable view can be recorded on it as it
    // is bound; createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, and for clickable views also the method, in the
    // failure message when the id is absent from source.
    view = finder.findRequiredView(source, R.id.goods_comment, "field 'goodsComment'");
    target.goodsComment = finder.castView(view, R.id.goods_comment, "field 'goodsComment'");
    view = finder.findRequiredView(source, R.id.service_star, "field 'serviceStar'");
    target.serviceStar = finder.castView(view, R.id.service_star, "field 'serviceStar'");
    view = finder.findRequiredView(source, R.id.goods_star, "field 'goodsStar'");
    target.goodsStar = finder.castView(view, R.id.goods_star, "field 'goodsStar'");
    view = finder.findRequiredView(source, R.id.total_comment, "field 'totalComment' and method 'onClick'");
    target.totalComment = finder.castView(view, R.id.total_comment, "field 'totalComment'");
    // The view is kept on the unbinder, not read back from the target field, so unbind can still
    // reach it to remove the listener.
    unbinder.totalCommentView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the clicked view to the fragment's single onClick so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_comment, "field 'goodComment' and method 'onClick'");
    target.goodComment = finder.castView(view, R.id.good_comment, "field 'goodComment'");
    unbinder.goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_comment, "field 'centerComment' and method 'onClick'");
    target.centerComment = finder.castView(view, R.id.center_comment, "field 'centerComment'");
    unbinder.centerCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.low_comment, "field 'lowComment' and method 'onClick'");
    target.lowComment = finder.castView(view, R.id.low_comment, "field 'lowComment'");
    unbinder.lowCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_content, "field 'showContent' and method 'onClick'");
    target.showContent = finder.castView(view, R.id.show_content, "field 'showContent'");
    unbinder.showContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // commentList and scrollView get no listener, so they are assigned to the target only and not
    // stored on the unbinder.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.srcollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.srcollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.hcm_load_more, "field 'hcm_load_more' and method 'onClick'");
    target.hcm_load_more = finder.castView(view, R.id.hcm_load_more, "field 'hcm_load_more'");
    unbinder.hcmLoadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Called once per bind call, so each binding gets its own unbinder holding that target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clickable views needed to undo a binding.
   */
  protected static class InnerUnbinder<T extends com.rallavik.waimai.fragment.ShopCommentFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks this binding as cleared.
     */
    private T target;

    View totalCommentView;

    View goodCommentView;

    View centerCommentView;

    View lowCommentView;

    View showContentView;

    View hcmLoadMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the null check and reset always wrap the overridable unbind(T); a second call finds
     * target null and throws instead of touching views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed through the stored view before the matching
     * target field is nulled; the other fields are simply nulled.
     */
    protected void unbind(T target) {
      target.goodsComment = null;
      target.serviceStar = null;
      target.goodsStar = null;
      totalCommentView.setOnClickListener(null);
      target.totalComment = null;
      goodCommentView.setOnClickListener(null);
      target.goodComment = null;
      centerCommentView.setOnClickListener(null);
      target.centerComment = null;
      lowCommentView.setOnClickListener(null);
      target.lowComment = null;
      showContentView.setOnClickListener(null);
      target.showContent = null;
      target.commentList = null;
      target.scrollView = null;
      hcmLoadMoreView.setOnClickListener(null);
      target.hcm_load_more = null;
    }
  }
}
