/*
 * Connects Av_Temp_Binding4YLH's layout to its fields and to its onClick. bind fills the back
 * icon, title and both EditTexts, and attaches debounced listeners that forward to target.onClick
 * on the back icon and on the register and bind controls, which have no field. The returned
 * InnerUnbinder holds those three clickable views. A single unbind detaches their listeners and
 * nulls the four fields, and a second call throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class Av_Temp_Binding4YLH$$ViewBinder<T extends Av_Temp_Binding4YLH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_bylh_id, "field 'mEdit_id'");
    target.mEdit_id = finder.castView(view, R.id.hcm_bylh_id, "field 'mEdit_id'");
    view = finder.findRequiredView(source, R.id.hcm_bylh_phone, "field 'mEdit_phone'");
    target.mEdit_phone = finder.castView(view, R.id.hcm_bylh_phone, "field 'mEdit_phone'");
    // Described as method-only because this view has no field on the target, so the unbinder's
    // reference is the only handle kept for clearing its listener.
    view = finder.findRequiredView(source, R.id.hcm_bylh_2regist, "method 'onClick'");
    unbinder.registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hcm_bylh_2bind, "method 'onClick'");
    unbinder.bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Av_Temp_Binding4YLH> implements Unbinder {
    private T target;

    View titleBackView;

    View registView;

    View bindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the already-unbound flag and is cleared only after the fields are
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mEdit_id = null;
      target.mEdit_phone = null;
      registView.setOnClickListener(null);
      bindView.setOnClickListener(null);
    }
  }
}
