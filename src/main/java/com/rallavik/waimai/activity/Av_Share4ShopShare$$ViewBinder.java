/*
 * Looks up the screen's four views by id (back arrow, title, right-hand text, QR image), stores
 * them on the activity, and routes taps on the back arrow and right-hand text to the activity's
 * onClick. It returns an unbinder that removes those two listeners and nulls the four fields. bind
 * must run before the activity touches any of these fields, and the unbinder can be used only
 * once.
 */
package com.rallavik.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rallavik.waimai.R;

public class Av_Share4ShopShare$$ViewBinder<T extends com.rallavik.waimai.activity.Av_Share4ShopShare> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as it is
        // found; createUnbinder is protected so a subclass can supply its own InnerUnbinder.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        //获取类上面的各个控件  并作初始化处理
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");//返回
        // Only the two views that get listeners are kept, so unbind can detach them later.
        unbinder.titleBackView = view;
        // The debouncing listener ignores a further tap until the first one has been handled, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");//标题
        view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
        target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");//右上角文字
        unbinder.titleTextTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hcm_my_ylhqrcode, "field 'mIv_ewm'");
        target.mIv_ewm = finder.castView(view, R.id.hcm_my_ylhqrcode, "field 'mIv_ewm'");//二维码
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_Share4ShopShare> implements Unbinder {
        private T target;

        View titleBackView;
        View titleTextTipView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of silently doing nothing.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            this.unbind(this.target);
            // Clearing target is what marks the bindings as released.
            this.target = null;
        }

        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            titleTextTipView.setOnClickListener(null);
            target.mRightTv = null;
            target.mIv_ewm = null;
        }
    }
}
