/*
 * Connects SetActivity's view fields to the views in its layout, sends clicks on five of them to
 * the activity's onClick, and undoes all of this on unbind. bind looks up each id in source
 * through the Finder, casts the view, and stores it on the target. Each clickable view is also
 * kept in the InnerUnbinder so its listener can be removed later. The returned InnerUnbinder holds
 * the target until unbind is called once, which clears the listeners and nulls the fields.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is bound;
    // createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description, which names the field and the method, if the
    // id is not found in source, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and right-tip views get no listener, so they are not recorded on the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.set_feedback, "field 'mFeedbackTv' and method 'onClick'");
    target.mFeedbackTv = finder.castView(view, R.id.set_feedback, "field 'mFeedbackTv'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggle is bound only as a field; this binder does not route its state changes anywhere.
    view = finder.findRequiredView(source, R.id.set_push_msg, "field 'mPushMsgTb'");
    target.mPushMsgTb = finder.castView(view, R.id.set_push_msg, "field 'mPushMsgTb'");
    view = finder.findRequiredView(source, R.id.set_updata_ll, "field 'mUpdataLl' and method 'onClick'");
    target.mUpdataLl = finder.castView(view, R.id.set_updata_ll, "field 'mUpdataLl'");
    unbinder.updataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_about_us, "field 'mAboutUsTv' and method 'onClick'");
    target.mAboutUsTv = finder.castView(view, R.id.set_about_us, "field 'mAboutUsTv'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_exit_login, "field 'mExitLoginTv' and method 'onClick'");
    target.mExitLoginTv = finder.castView(view, R.id.set_exit_login, "field 'mExitLoginTv'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.versionTv, "field 'mVersionTv'");
    target.mVersionTv = finder.castView(view, R.id.versionTv, "field 'mVersionTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that was given a listener, so unbind can still reach them
   * after bind has returned.
   */
  protected static class InnerUnbinder<T extends SetActivity> implements Unbinder {
    private T target;

    View backView;

    View feedbackView;

    View updataView;

    View aboutUsView;

    View exitLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Uses the view fields set in bind, so bind must have run first; each listener is removed
     * before its matching field is nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      feedbackView.setOnClickListener(null);
      target.mFeedbackTv = null;
      target.mPushMsgTb = null;
      updataView.setOnClickListener(null);
      target.mUpdataLl = null;
      aboutUsView.setOnClickListener(null);
      target.mAboutUsTv = null;
      exitLoginView.setOnClickListener(null);
      target.mExitLoginTv = null;
      target.mVersionTv = null;
    }
  }
}
