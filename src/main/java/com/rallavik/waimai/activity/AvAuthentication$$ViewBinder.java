/*
 * Binds the authentication screen's view fields and click handlers to views found in a source, and
 * returns an unbinder that undoes the binding. bind looks up each required view by id, casts it
 * and assigns it to the target's field. The back arrow and the hcm_tmp view also get debouncing
 * click listeners that forward to the target's onClick. Those two views are kept on the unbinder
 * so unbind can detach their listeners later, and unbind may run only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class AvAuthentication$$ViewBinder<T extends AvAuthentication> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that receives a listener can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field and method in that failure.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.hcm_tmp1, "field 'mEditIDCard'");
    target.mEditIDCard = finder.castView(view, R.id.hcm_tmp1, "field 'mEditIDCard'");
    view = finder.findRequiredView(source, R.id.hcm_tmp3, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.hcm_tmp3, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.hcm_tmp4, "field 'mSpinnerSex'");
    target.mSpinnerSex = finder.castView(view, R.id.hcm_tmp4, "field 'mSpinnerSex'");
    view = finder.findRequiredView(source, R.id.hcm_tmp6, "field 'mEditIDCardAddress'");
    target.mEditIDCardAddress = finder.castView(view, R.id.hcm_tmp6, "field 'mEditIDCardAddress'");
    view = finder.findRequiredView(source, R.id.hcm_tmp7, "field 'mEditAddress'");
    target.mEditAddress = finder.castView(view, R.id.hcm_tmp7, "field 'mEditAddress'");
    // This view gets no field on the target, only a click listener, so the unbinder's reference is
    // the only handle kept for it.
    view = finder.findRequiredView(source, R.id.hcm_tmp, "method 'onClick'");
    unbinder.hcmTmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected hook so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AvAuthentication> implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View titleBackView;

    View hcmTmpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // Clearing the target after unbinding means a second unbind call hits the check above and
      // throws instead of running twice.
      this.target = null;
    }

    protected void unbind(T target) {
      // Detaching the listeners drops the anonymous classes that capture the target, so the views
      // no longer hold a reference to the activity.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;

      target.mEditIDCard = null;

      target.mEditName = null;

      target.mSpinnerSex = null;

      target.mEditIDCardAddress = null;

      target.mEditAddress = null;

      hcmTmpView.setOnClickListener(null);
    }
  }
}
