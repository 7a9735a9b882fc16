// Stand-in for hmy's PopWindow (com.hmy.popwindow.PopWindow), which Maven Central does not serve: the
// Builder shows the given view in an android.widget.PopupWindow, full width and dropped below the
// anchor (the PopDown style), closed by a tap outside or dismiss(). The control view plays its show
// animation on opening and its dismiss animation on closing.
package com.hmy.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

public class PopWindow {

    public enum PopWindowStyle {PopDown}

    private final PopupWindow mPopup;

    private PopWindow(final Builder builder) {
        mPopup = new PopupWindow(builder.mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                builder.animateControl(builder.mDismissAnim);
            }
        });
    }

    public static class Builder {
        private final Activity mActivity;
        private View mView;
        private View mControlView;
        private int mShowAnim;
        private int mDismissAnim;
        private boolean mFillAfter;
        private PopWindow mPopWindow;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /** Animations the control view (e.g. an arrow) plays when the window opens and closes. */
        public Builder setControlViewAnim(View view, int showAnimRes, int dismissAnimRes, boolean isFillAfter) {
            mControlView = view;
            mShowAnim = showAnimRes;
            mDismissAnim = dismissAnimRes;
            mFillAfter = isFillAfter;
            return this;
        }

        private void animateControl(int animRes) {
            if (mControlView == null || animRes == 0) return;
            Animation animation = AnimationUtils.loadAnimation(mActivity, animRes);
            animation.setFillAfter(mFillAfter);
            mControlView.startAnimation(animation);
        }

        public PopWindow show(View anchor) {
            if (mPopWindow == null) mPopWindow = new PopWindow(this);
            if (!mPopWindow.mPopup.isShowing()) {
                mPopWindow.mPopup.showAsDropDown(anchor);
                animateControl(mShowAnim);
            }
            return mPopWindow;
        }

        public void dismiss() {
            if (mPopWindow != null) mPopWindow.mPopup.dismiss();
        }
    }
}
