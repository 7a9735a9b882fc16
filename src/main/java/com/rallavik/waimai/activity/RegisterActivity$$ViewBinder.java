/*
 * Wires RegisterActivity's views to its fields and click handler, and can undo that wiring once.
 * bind looks up each required view in the source by id and casts it into the matching field on the
 * target. For the five clickable views it also installs a listener that forwards to target.onClick
 * and records the view on the InnerUnbinder it returns. Calling unbind on that object removes
 * those listeners and nulls the fields, and a second call throws.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

/**
 * The type parameter lets a subclass of RegisterActivity reuse these bindings with its own type.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is bound; createUnbinder is the hook a subclass can override to supply its own
        // InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field and the method, and Finder uses it in the error
        // it raises when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // The view is kept here so unbind can still detach the listener after target.mBackIv has
        // been nulled.
        unbinder.titleBackView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread has moved past it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a field but no listener and no slot on the unbinder.
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
        unbinder.titleTextTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_mobile, "field 'mMobileEt'");
        target.mMobileEt = finder.castView(view, R.id.register_mobile, "field 'mMobileEt'");
        view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
        target.mVerifyCodeBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
        unbinder.loginVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_verify_code, "field 'mVerifyCodeEt'");
        target.mVerifyCodeEt = finder.castView(view, R.id.register_verify_code, "field 'mVerifyCodeEt'");
        view = finder.findRequiredView(source, R.id.register_passwd, "field 'mPasswdEt'");
        target.mPasswdEt = finder.castView(view, R.id.register_passwd, "field 'mPasswdEt'");
        view = finder.findRequiredView(source, R.id.register_next_passwd, "field 'mNextPasswdEt'");
        target.mNextPasswdEt = finder.castView(view, R.id.register_next_passwd, "field 'mNextPasswdEt'");
        view = finder.findRequiredView(source, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
        target.mInvitationCodeEt = finder.castView(view, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
        view = finder.findRequiredView(source, R.id.register_hongbao, "field 'mHongbaoTv'");
        target.mHongbaoTv = finder.castView(view, R.id.register_hongbao, "field 'mHongbaoTv'");
        view = finder.findRequiredView(source, R.id.register_apply, "field 'mApplyTv' and method 'onClick'");
        target.mApplyTv = finder.castView(view, R.id.register_apply, "field 'mApplyTv'");
        unbinder.registerApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_checkbox, "field 'mCheckbox'");
        target.mCheckbox = finder.castView(view, R.id.register_checkbox, "field 'mCheckbox'");
        view = finder.findRequiredView(source, R.id.register_xieyi, "field 'mXieyiTv' and method 'onClick'");
        target.mXieyiTv = finder.castView(view, R.id.register_xieyi, "field 'mXieyiTv'");
        unbinder.registerXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }


    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the five clickable views so that unbinding reverses what bind set up; a
     * null target marks this unbinder as already used.
     */
    protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.RegisterActivity> implements Unbinder {

        private T target;
        View titleBackView;
        View titleTextTipView;
        View loginVerifyView;
        View registerApplyView;
        View registerXieyiView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call fails here before
            // touching any fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // The target is cleared after the fields are reset, so this unbinder no longer refers
            // to the activity.
            target = null;
        }

        /**
         * Listeners are removed through the saved views rather than through the target fields,
         * because those fields are nulled in this same pass; the saved View references themselves
         * stay set.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            titleTextTipView.setOnClickListener(null);
            target.mRightTv = null;
            target.mMobileEt = null;
            loginVerifyView.setOnClickListener(null);
            target.mVerifyCodeBtn = null;
            target.mVerifyCodeEt = null;
            target.mPasswdEt = null;
            target.mNextPasswdEt = null;
            target.mInvitationCodeEt = null;
            target.mHongbaoTv = null;
            registerApplyView.setOnClickListener(null);
            target.mApplyTv = null;
            target.mCheckbox = null;
            registerXieyiView.setOnClickListener(null);
            target.mXieyiTv = null;

        }
    }
}
