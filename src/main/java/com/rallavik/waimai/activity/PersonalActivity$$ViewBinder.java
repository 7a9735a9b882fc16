/*
 * Wires a PersonalActivity's view fields and click handling to its layout, and later undoes that
 * wiring. bind looks up each view in source through the Finder and casts it into the matching
 * target field. For each clickable id it also records the view in the unbinder and installs a
 * DebouncingOnClickListener that forwards to target.onClick. The returned InnerUnbinder holds the
 * target and the eight views that got listeners; its unbind() clears those listeners and nulls the
 * target's fields. bind must run before unbind, and unbind works once, since a second call finds
 * target null and throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;
import com.rallavik.waimai.widget.RoundImageView;

public  class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {
    /**
     * The third argument of each findRequiredView and castView call names the field and method the
     * view serves, so a failed lookup or cast can be reported against them.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // The unbinder is created before any lookup so each clickable view can be recorded in it as
      // soon as it is found; createUnbinder is protected so a subclass can supply its own
      // InnerUnbinder.
      InnerUnbinder<T> unbinder = createUnbinder(target);
      // One View variable is reused for every lookup; each value is cast into a field and, if
      // clickable, stored in the unbinder before the next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
      target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
      // Keeping the view in the unbinder lets unbind clear its listener after target.mBackIv has
      // already been nulled.
      unbinder.view2131755275 = view;
      // Every listener in this method forwards to the same target.onClick, which tells the rows
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
      target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
      view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
      target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
      view = finder.findRequiredView(source, R.id.personal_head_iv, "field 'mHeadIv'");
      target.mHeadIv = finder.castView(view, R.id.personal_head_iv, "field 'mHeadIv'");
      view = finder.findRequiredView(source, R.id.personal_head_rl, "field 'mHeadRl' and method 'onClick'");
      target.mHeadRl = finder.castView(view, R.id.personal_head_rl, "field 'mHeadRl'");
      unbinder.view2131755546 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.arrow_into, "field 'arrowInto'");
      target.arrowInto = finder.castView(view, R.id.arrow_into, "field 'arrowInto'");
      view = finder.findRequiredView(source, R.id.personal_nickname_rl, "field 'mNickNameRl' and method 'onClick'");
      target.mNickNameRl = finder.castView(view, R.id.personal_nickname_rl, "field 'mNickNameRl'");
      unbinder.view2131755548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.personal_phone_tv, "field 'mPhoneTv'");
      target.mPhoneTv = finder.castView(view, R.id.personal_phone_tv, "field 'mPhoneTv'");
      view = finder.findRequiredView(source, R.id.personal_phone_rl, "field 'mPhoneRl' and method 'onClick'");
      target.mPhoneRl = finder.castView(view, R.id.personal_phone_rl, "field 'mPhoneRl'");
      unbinder.view2131755550 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.personal_bind_tv, "field 'mBindTv'");
      target.mBindTv = finder.castView(view, R.id.personal_bind_tv, "field 'mBindTv'");
      view = finder.findRequiredView(source, R.id.personal_bind_rl, "field 'mBindRl' and method 'onClick'");
      target.mBindRl = finder.castView(view, R.id.personal_bind_rl, "field 'mBindRl'");
      unbinder.view2131755552 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.personal_passwd_rl, "field 'mPasswdRl' and method 'onClick'");
      target.mPasswdRl = finder.castView(view, R.id.personal_passwd_rl, "field 'mPasswdRl'");
      unbinder.view2131755554 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.hcm_tv_auth_status, "field 'mTvAuth'");
      target.mTvAuth = finder.castView(view, R.id.hcm_tv_auth_status, "field 'mTvAuth'");
      // This row and personal_check_rl have no field on the target; the unbinder's reference is
      // the only one used to clear their listeners.
      view = finder.findRequiredView(source, R.id.personal_paypasswd_rl, "method 'onClick'");
      unbinder.view2131755555 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.personal_check_rl, "method 'onClick'");
      unbinder.view2131755556 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      // The caller keeps this unbinder and calls unbind() when the activity's views are no longer
      // needed.
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

  /**
   * Simple unbinder that just calls {@link View#setOnClickListener(View.OnClickListener)
   * clear} for each of its bindings.
   */
  protected static class InnerUnbinder<T extends PersonalActivity> implements Unbinder {
    /**
     * Non-null while bindings are active; unbind() sets it to null, and that is what rejects a
     * second call.
     */
    private T target;

    /**
     * This and the following View fields hold one view per listener installed in bind; they are
     * package-private so bind can assign them directly.
     */
    View view2131755275;

    View view2131755546;

    View view2131755548;

    View view2131755550;

    View view2131755552;

    View view2131755554;

    View view2131755555;

    View view2131755556;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses change cleanup by overriding unbind(T) while the guard and the nulling
     * of target still run.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared so the view no longer calls back into target, and each field is
     * nulled so target drops its view references; the steps follow the order of bind.
     */
    protected void unbind(T target) {
      view2131755275.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mHeadIv = null;
      view2131755546.setOnClickListener(null);
      target.mHeadRl = null;
      target.arrowInto = null;
      view2131755548.setOnClickListener(null);
      target.mNickNameRl = null;
      target.mPhoneTv = null;
      view2131755550.setOnClickListener(null);
      target.mPhoneRl = null;
      target.mBindTv = null;
      view2131755552.setOnClickListener(null);
      target.mBindRl = null;
      view2131755554.setOnClickListener(null);
      target.mPasswdRl = null;
      target.mTvAuth = null;
      view2131755555.setOnClickListener(null);
      view2131755556.setOnClickListener(null);
    }
  }
}
