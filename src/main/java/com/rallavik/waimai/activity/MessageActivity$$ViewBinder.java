/*
 * Binds MessageActivity's view fields to the views found by id in the source and wires up its
 * click and list-item handlers. bind looks up each view with findRequiredView, casts it into the
 * target's field, and records the three views that carry listeners on an InnerUnbinder. That
 * unbinder later detaches those listeners and nulls every bound field. bind must therefore run
 * before unbind, and unbind can succeed only once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view carrying a listener can be recorded on
        // it as soon as it is found; createUnbinder is the hook a subclass can override to supply
        // its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description names the field and the method, so a missing view fails with a message
        // that points at them. The back button and the empty layout both route to target.onClick,
        // which switches on the view id.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        unbinder.titleBackView = view;
        // Clicks reach target.onClick through doClick, which DebouncingOnClickListener calls in
        // place of onClick.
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
        view = finder.findRequiredView(source, R.id.message_listview, "field 'mListView' and method 'onItemClik'");
        target.mListView = finder.castView(view, R.id.message_listview, "field 'mListView'");
        unbinder.listItemView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClik(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.springview, "field 'springView'");
        target.springView = finder.castView(view, R.id.springview, "field 'springView'");
        view = finder.findRequiredView(source, R.id.message_empty_ll, "field 'mEmptyLl' and method 'onClick'");
        target.mEmptyLl = finder.castView(view, R.id.message_empty_ll, "field 'mEmptyLl'");
        unbinder.emptyLayoutView = view;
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
     * Keeps the target and the views that carry listeners, so unbind can detach exactly what bind
     * attached.
     */
    protected static class InnerUnbinder<T extends MessageActivity>
            implements Unbinder {
        private T target;

        View titleBackView;
        View listItemView;
        View emptyLayoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also acts as the unbound flag: it is nulled after the first unbind, so a
            // second call throws instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Each listener set in bind is cleared here alongside nulling the field that shares
            // its view.
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            target.mRightTv = null;
            ((AdapterView<?>) listItemView).setOnItemClickListener(null);
            target.mListView = null;
            target.springView = null;
            emptyLayoutView.setOnClickListener(null);
            target.mEmptyLl = null;
        }
    }
}
