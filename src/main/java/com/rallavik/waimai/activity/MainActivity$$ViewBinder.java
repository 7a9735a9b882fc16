/*
 * Connects MainActivity's layout to its fields and click handler. bind looks up each required view
 * in the source by id, casts it to the field's type and stores it on the target. The six tab
 * containers also get a debounced listener that forwards to target.onClick, and each of those
 * views is recorded on the returned unbinder. Calling unbind on that unbinder later nulls the
 * fields and detaches those listeners, and only one unbind is allowed per bind.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found, since unbind needs those exact views to remove their listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument only describes the binding for the error raised when a required view is
    // missing or has the wrong type. Pairing findRequiredView with castView makes both problems
    // fail during bind rather than at first use.
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = (FrameLayout) finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
    view = finder.findRequiredView(source, R.id.home_img, "field 'homeImg'");
    target.homeImg = (ImageView) finder.castView(view, R.id.home_img, "field 'homeImg'");
    view = finder.findRequiredView(source, R.id.home_text, "field 'homeText'");
    target.homeText = (TextView) finder.castView(view, R.id.home_text, "field 'homeText'");
    view = finder.findRequiredView(source, R.id.news_img, "field 'newsImg'");
    target.newsImg = (ImageView) finder.castView(view, R.id.news_img, "field 'newsImg'");
    view = finder.findRequiredView(source, R.id.news_text, "field 'newsText'");
    target.newsText = (TextView) finder.castView(view, R.id.news_text, "field 'newsText'");
    view = finder.findRequiredView(source, R.id.run_img, "field 'runImg'");
    target.runImg = (ImageView) finder.castView(view, R.id.run_img, "field 'runImg'");
    view = finder.findRequiredView(source, R.id.run_text, "field 'runText'");
    target.runText = (TextView) finder.castView(view, R.id.run_text, "field 'runText'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = (ImageView) finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = (TextView) finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.found_img, "field 'foundImg'");
    target.foundImg = (ImageView) finder.castView(view, R.id.found_img, "field 'foundImg'");
    view = finder.findRequiredView(source, R.id.found_text, "field 'foundText'");
    target.foundText = (TextView) finder.castView(view, R.id.found_text, "field 'foundText'");
    view = finder.findRequiredView(source, R.id.mine_img, "field 'mineImg'");
    target.mineImg = (ImageView) finder.castView(view, R.id.mine_img, "field 'mineImg'");
    view = finder.findRequiredView(source, R.id.mine_text, "field 'mineText'");
    target.mineText = (TextView) finder.castView(view, R.id.mine_text, "field 'mineText'");
    // Tab containers are bound as a LinearLayout field and also as a click source. Each listener
    // is a DebouncingOnClickListener, which drops a click that arrives too soon after the previous
    // one. Every listener calls the same target.onClick, so the activity branches on the view id.
    view = finder.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = (LinearLayout) finder.castView(view, R.id.home, "field 'home'");
    // The view is also kept on the unbinder so its listener can be removed without relying on the
    // target's field.
    unbinder.homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run, "field 'run' and method 'onClick'");
    target.run = (LinearLayout) finder.castView(view, R.id.run, "field 'run'");
    unbinder.runView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = (LinearLayout) finder.castView(view, R.id.order, "field 'order'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found, "field 'found' and method 'onClick'");
    target.found = (LinearLayout) finder.castView(view, R.id.found, "field 'found'");
    unbinder.foundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine, "field 'mine' and method 'onClick'");
    target.mine = (LinearLayout) finder.castView(view, R.id.mine, "field 'mine'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The news container has a click binding but no field on the target, so the unbinder's
    // newsView is the only reference used to detach its listener.
    view = finder.findRequiredView(source, R.id.news, "method 'onClick'");
    unbinder.newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return a subclass of InnerUnbinder that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. The views are
   * package-visible fields that bind writes directly.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View homeView;

    View runView;

    View orderView;

    View foundView;

    View mineView;

    View newsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind fails with
      // IllegalStateException instead of touching views that were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference after clearing also stops the unbinder from keeping the
      // activity reachable.
      target = null;
    }

    /**
     * Nulls every bound field and sets each stored clickable view's listener to null, removing the
     * anonymous listeners that capture the target. It assumes bind finished: a view left null by a
     * failed bind would throw here.
     */
    protected void unbind(T target) {
      target.fragmentContent = null;
      target.homeImg = null;
      target.homeText = null;
      target.newsImg = null;
      target.newsText = null;
      target.runImg = null;
      target.runText = null;
      target.orderImg = null;
      target.orderText = null;
      target.foundImg = null;
      target.foundText = null;
      target.mineImg = null;
      target.mineText = null;
      homeView.setOnClickListener(null);
      target.home = null;
      runView.setOnClickListener(null);
      target.run = null;
      orderView.setOnClickListener(null);
      target.order = null;
      foundView.setOnClickListener(null);
      target.found = null;
      mineView.setOnClickListener(null);
      target.mine = null;
      newsView.setOnClickListener(null);
    }
  }
}
