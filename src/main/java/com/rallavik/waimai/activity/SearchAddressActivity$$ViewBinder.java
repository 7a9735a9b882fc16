/*
 * Binds SearchAddressActivity's view fields and click handling to the views found in a layout
 * source. bind looks up each required view by id and casts it into the matching target field. For
 * the clickable views it also installs a debouncing listener that forwards to target.onClick, and
 * records the view in an InnerUnbinder. That unbinder later detaches those listeners and nulls the
 * fields, and it can be used only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.city_side.MyLetterListView;

/**
 * Generic over T so the binding also applies to subclasses of the activity, whose inherited fields
 * are assigned the same way.
 */
public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through an overridable factory so a subclass binder can return its own InnerUnbinder
    // subtype, which then receives the clickable views stored below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the failure message when the id is missing from the
    // source, so it names both the field and the handler that needed the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Only views that get a listener are kept on the unbinder, because unbind must reach them to
    // clear the listener; field-only views are cleared through the target's fields instead.
    unbinder.titleBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRight' and method 'onClick'");
    target.mRight = finder.castView(view, R.id.title_text_tip, "field 'mRight'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_address, "field 'inputAddress'");
    target.inputAddress = finder.castView(view, R.id.input_address, "field 'inputAddress'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.neighboring_address, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.neighboring_address, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.hcm_get_addressid, "field 'mLv_addressid'");
    target.mLv_addressid = finder.castView(view, R.id.hcm_get_addressid, "field 'mLv_addressid'");
    view = finder.findRequiredView(source, R.id.current_address, "field 'currentAddress' and method 'onClick'");
    target.currentAddress = finder.castView(view, R.id.current_address, "field 'currentAddress'");
    unbinder.currentAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.current_address4city, "field 'currentAddress2'");
    target.currentAddress2 = finder.castView(view, R.id.current_address4city, "field 'currentAddress2'");
    view = finder.findRequiredView(source, R.id.hcm_city_select, "field 'hcm_city_select' and method 'onClick'");
    target.hcm_city_select = finder.castView(view, R.id.hcm_city_select, "field 'hcm_city_select'");
    unbinder.hcmCitySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'");
    target.noSearchLayout = finder.castView(view, R.id.no_search_layout, "field 'noSearchLayout'");
    view = finder.findRequiredView(source, R.id.reposition, "field 'reposition' and method 'onClick'");
    target.reposition = finder.castView(view, R.id.reposition, "field 'reposition'");
    unbinder.repositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_listview, "field 'personList'");
    target.personList = finder.castView(view, R.id.city_listview, "field 'personList'");
    view = finder.findRequiredView(source, R.id.myLetterListView, "field 'letterListView'");
    target.letterListView = finder.castView(view, R.id.myLetterListView, "field 'letterListView'");
    // This view has no field on the activity, so the unbinder's reference is the only way to
    // remove its click listener later.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'onClick'");
    unbinder.hcmTmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reposition4city, "method 'onClick'");
    unbinder.reposition4cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object; calling unbind on it is the only way to release the
    // listeners and view references set above.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each of the eight views that had a click listener installed in bind.
   */
  protected static class InnerUnbinder<T extends SearchAddressActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; setting it to null afterwards marks the bindings as cleared.
     */
    private T target;

    View titleBackView;

    View titleTextTipView;

    View searchView;

    View currentAddressView;

    View hcmCitySelectView;

    View repositionView;

    View hcmTmpView;

    View reposition4cityView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails fast here instead of dereferencing views whose fields were
      // already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra bindings; it removes each stored listener and nulls
     * every bound field, leaving no view references on the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleTextTipView.setOnClickListener(null);
      target.mRight = null;
      target.inputAddress = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.addressList = null;
      target.mLv_addressid = null;
      currentAddressView.setOnClickListener(null);
      target.currentAddress = null;
      target.currentAddress2 = null;
      hcmCitySelectView.setOnClickListener(null);
      target.hcm_city_select = null;
      target.noSearchLayout = null;
      repositionView.setOnClickListener(null);
      target.reposition = null;
      target.personList = null;
      target.letterListView = null;
      hcmTmpView.setOnClickListener(null);
      reposition4cityView.setOnClickListener(null);
    }
  }
}
