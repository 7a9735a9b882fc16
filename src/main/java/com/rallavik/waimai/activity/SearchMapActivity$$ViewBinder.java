/*
 * Wires the search-map screen's views and click handling, and returns an object that later undoes
 * that wiring. bind() finds each view by ID, casts it into the matching field of the target
 * activity, and routes clicks on three of those views to the activity's single onClick. The
 * returned InnerUnbinder keeps those three views so that unbind() can remove their listeners and
 * null every bound field. unbind() may run only once; a second call throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.rallavik.waimai.R;

public class SearchMapActivity$$ViewBinder<T extends SearchMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view that gets a listener can be
    // recorded on it for later detaching.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup with a description string; ButterKnife reports that description if the ID
    // is missing from the layout, so the activity fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = (ImageView) finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener suppresses rapid repeated clicks and then forwards to the activity's
    // shared onClick, which tells the three views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = (TextView) finder.castView(view, R.id.title_search_tv, "field 'mSearchTv'");
    unbinder.titleSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search field is bound as a field only, with no listener, so the unbinder keeps no
    // reference to it.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchEt'");
    target.mSearchEt = (EditText) finder.castView(view, R.id.search_view, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.map_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = (ImageView) finder.castView(view, R.id.map_clear_iv, "field 'mClearIv'");
    unbinder.mapClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (RelativeLayout) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = (ListView) finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = (ListView) finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.maplinear, "field 'maplinear'");
    target.maplinear = (LinearLayout) finder.castView(view, R.id.maplinear, "field 'maplinear'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views; the target reference doubles as the "still
   * bound" flag.
   */
  protected static class InnerUnbinder<T extends SearchMapActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleSearchTvView;

    View mapClearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of touching views
      // a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached first and then every field bound in bind() is nulled, so the activity
     * holds no view references after unbinding.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      titleSearchTvView.setOnClickListener(null);
      target.mSearchTv = null;
      target.mSearchEt = null;
      mapClearView.setOnClickListener(null);
      target.mClearIv = null;
      target.title = null;
      target.listView2 = null;
      target.mapView = null;
      target.listView1 = null;
      target.maplinear = null;
    }
  }
}
