/*
 * Connects the views of the Av_Temp_BuyVip layout to the activity's fields and sends clicks on
 * five of them to its single onClick method, then lets that wiring be undone. bind looks up each
 * id in source through the Finder and casts the view into the matching field. For each clickable
 * view it keeps a reference in an InnerUnbinder before attaching a listener. The InnerUnbinder
 * returned by bind is the only handle for undoing this, so the caller must keep it and call unbind
 * once when the views go away.
 */
package com.rallavik.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_Temp_BuyVip$$ViewBinder<T extends Av_Temp_BuyVip> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names the field or method the view is required for, so an absent id
    // is reported against that member instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept here as well as in mBackIv because unbind nulls the field but still needs
    // the view to detach its listener.
    unbinder.titleBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_sure_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_sure_btn, "field 'mSureBtn'");
    unbinder.sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.hcm_radio_gp, "field 'mRadio'");
    target.mRadio = finder.castView(view, R.id.hcm_radio_gp, "field 'mRadio'");
    // The three option views have no field on the activity; the unbinder's reference is the only
    // one kept to them, and unbind uses it to clear their listeners.
    view = finder.findRequiredView(source, R.id.hcm_tmp8, "method 'onClick'");
    unbinder.tmp8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp12, "method 'onClick'");
    unbinder.tmp12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_tmp14, "method 'onClick'");
    unbinder.tmp14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Av_Temp_BuyVip> implements Unbinder {
    private T target;

    View titleBackView;
    View sureBtnView;
    View tmp8View;
    View tmp12View;
    View tmp14View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here rather than touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing every listener removes the views' references back to the activity through onClick,
     * and nulling the fields drops the activity's references to the views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mTotalpriceTv = null;
      sureBtnView.setOnClickListener(null);
      target.mSureBtn = null;
      target.progressWheel = null;
      target.mRadio = null;
      tmp8View.setOnClickListener(null);
      tmp12View.setOnClickListener(null);
      tmp14View.setOnClickListener(null);
    }
  }
}
