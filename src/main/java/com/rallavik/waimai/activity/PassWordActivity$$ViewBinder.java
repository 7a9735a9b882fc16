/*
 * Binds PassWordActivity's title bar, the two password inputs with their clear icons, and the
 * confirm text to the layout, and wires four of these to the activity's onClick. bind throws if
 * any id is missing from the layout. The returned InnerUnbinder removes the four listeners and
 * nulls every field, and it works only once.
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

public class PassWordActivity$$ViewBinder<T extends PassWordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_back is both a field and a click target, so its view is stored for listener removal.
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
    // mRightTv is bound but gets no listener.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    target.mOldPasswdEt = finder.castView(view, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    // The clear icons forward to onClick, which empties the matching input.
    view = finder.findRequiredView(source, R.id.change_clear_old_iv, "field 'mClearOldIv' and method 'onClick'");
    target.mClearOldIv = finder.castView(view, R.id.change_clear_old_iv, "field 'mClearOldIv'");
    unbinder.clearOldIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    target.mNewPasswdEt = finder.castView(view, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_new_iv, "field 'mClearNewIv' and method 'onClick'");
    target.mClearNewIv = finder.castView(view, R.id.change_clear_new_iv, "field 'mClearNewIv'");
    unbinder.clearNewIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm view triggers validation and then the password request.
    view = finder.findRequiredView(source, R.id.change_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.change_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PassWordActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View clearOldIvView;

    View clearNewIvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views and fields are nulled in bind order.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mOldPasswdEt = null;
      clearOldIvView.setOnClickListener(null);
      target.mClearOldIv = null;
      target.mNewPasswdEt = null;
      clearNewIvView.setOnClickListener(null);
      target.mClearNewIv = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
