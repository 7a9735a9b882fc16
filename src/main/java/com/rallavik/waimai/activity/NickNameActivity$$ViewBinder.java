/*
 * Binds NickNameActivity's title views, the name input and the confirm button by id, and routes
 * clicks on the back and confirm buttons to target.onClick. The InnerUnbinder keeps the two views
 * that carry listeners so unbind can clear them and null every bound field. unbind succeeds only
 * once.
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

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder exists before any view is found, so each view that carries a listener can
        // be recorded on it right away.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        unbinder.titleBackView = view;
        // Both listeners call the same target.onClick, which tells the two buttons apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
        // The input has no listener here; the activity adds its own text watcher after binding.
        view = finder.findRequiredView(source, R.id.nickname_name_et, "field 'mNameEt'");
        target.mNameEt = finder.castView(view, R.id.nickname_name_et, "field 'mNameEt'");
        // findRequiredView fails with this description if the layout has no such view, naming the
        // field and method that need it.
        view = finder.findRequiredView(source, R.id.nickname_sure_tv, "field 'mSureTv' and method 'onClick'");
        target.mSureTv = finder.castView(view, R.id.nickname_sure_tv, "field 'mSureTv'");
        unbinder.sureView = view;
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

    protected static class InnerUnbinder<T extends NickNameActivity>
            implements Unbinder {
        private T target;

        View titleBackView;
        View sureView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Nulling target after the first unbind makes a repeated call throw instead of
            // clearing fields a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are cleared on the views kept at bind time, alongside nulling each field.
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            target.mRightTv = null;
            target.mNameEt = null;
            sureView.setOnClickListener(null);
            target.mSureTv = null;
        }
    }
}
