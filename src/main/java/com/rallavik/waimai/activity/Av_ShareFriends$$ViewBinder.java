/*
 * Looks up the seven views of the referral/share screen by id and stores them on the activity:
 * back arrow, title, right-hand text, background image, two QR images and the avatar. Taps on the
 * back arrow and right-hand text are routed to the activity's onClick. The returned unbinder
 * detaches those two listeners and nulls all seven fields, and it may be used only once. bind has
 * to run before the activity reads any bound field, including in initView.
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

public class Av_ShareFriends$$ViewBinder<T extends com.rallavik.waimai.activity.Av_ShareFriends> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the views are found so the clickable ones can be stored on it; a subclass
        // can override createUnbinder to supply its own unbinder.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent, using the description string to name the
        // field and method in the message.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // Kept because unbind must later remove this listener; views without listeners are not
        // stored.
        unbinder.titleBackView = view;
        // The debouncing listener drops further taps until the first is handled, so rapid double
        // taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");//标题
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
        view = finder.findRequiredView(source, R.id.hcm_share_bg, "field 'mIv_bg'");//背景图
        target.mIv_bg = finder.castView(view, R.id.hcm_share_bg, "field 'mIv_bg'");
        // Both QR views are always bound, though the activity makes only one of their panels
        // visible.
        view = finder.findRequiredView(source, R.id.hcm_share_ewm, "field 'mIv_ewm'");//二维码图片1
        target.mIv_ewm = finder.castView(view, R.id.hcm_share_ewm, "field 'mIv_ewm'");
        view = finder.findRequiredView(source, R.id.hcm_share_ewm2, "field 'mIv_ewm2'");//二维码图片2
        target.mIv_ewm2 = finder.castView(view, R.id.hcm_share_ewm2, "field 'mIv_ewm2'");
        view = finder.findRequiredView(source, R.id.mine_headimg, "field 'mIvFace'");//头像
        target.mIvFace = finder.castView(view, R.id.mine_headimg, "field 'mIvFace'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.rallavik.waimai.activity.Av_ShareFriends> implements Unbinder {
        private T target;

        View titleBackView;
        View titleTextTipView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind twice throws rather than nulling fields again.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            this.unbind(this.target);
            // A null target is the marker that the bindings were released.
            this.target = null;
        }

        /**
         * Listeners are removed through the stored views, since the target's fields are nulled
         * here too.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            titleTextTipView.setOnClickListener(null);
            target.mRightTv = null;
            target.mIv_bg = null;
            target.mIv_ewm = null;
            target.mIv_ewm2 = null;
            target.mIvFace = null;
        }
    }
}
