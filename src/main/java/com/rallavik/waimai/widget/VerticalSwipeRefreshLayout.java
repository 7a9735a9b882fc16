/*
 * Lets a pull-to-refresh container ignore sideways swipes by refusing to intercept a gesture once
 * it has moved mostly horizontally past the touch slop. ACTION_DOWN records the start point and
 * clears the flag, each ACTION_MOVE compares the distance moved on each axis, and once the flag is
 * set the rest of the gesture goes to the child. Vertical moves are left to SwipeRefreshLayout's
 * own interception.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只接竖向手势的下拉刷新：横向滑动（如轮播图）不被当成下拉
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX, mStartY;
    /**
     * Latched on the first clearly horizontal move and kept until the gesture ends or a new one
     * starts.
     */
    private boolean mHorizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    // Once a gesture is known to be horizontal it is never taken over, even if it
                    // later turns vertical.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // For example, with a slop of 8 px a move of dx 20, dy 5 counts as horizontal,
                // while dx 20, dy 25 is still handed to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
