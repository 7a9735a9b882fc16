/*
 * Shows one adapter row at a time and, every three seconds, replaces it with the next row, sliding
 * the new view up from the bottom edge and wrapping from the last row back to the first.
 * setAdapter resets the state, shows row 0 without animation and starts a self-rescheduling
 * Runnable on the view's message queue. Each tick advances mPosition and calls showPosition, which
 * asks the adapter for a view, reusing the view it dropped last time. Attaching to a window
 * restarts the chain and detaching stops it, so only one tick chain is pending at a time.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 竖向轮播（跑马灯）：一次显示适配器的一行，每隔几秒从下往上换成下一行，循环播放
 */
public class VerticalScrollLayout extends FrameLayout {
    /**
     * Delay in milliseconds between row changes, counted from when the previous change started;
     * the 500 ms slide runs inside this wait.
     */
    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;
    private BaseAdapter mAdapter;
    private int mPosition;
    private View mCurrentView;
    /**
     * The view taken out of the layout on the last change, passed to getView as the convertView so
     * two views can alternate instead of inflating one per tick.
     */
    private View mRecycledView;

    /**
     * The chain ends without rescheduling when there is no adapter or fewer than two rows, because
     * a single row has nothing to switch to; it only starts again through setAdapter or a new
     * attach.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() < 2) {
                return;
            }
            // Wraps around the row count, e.g. with 3 rows position 2 becomes 0.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            showPosition(true);
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollLayout(Context context) {
        super(context);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the views and the pending tick before showing anything, so rows from a previous
     * adapter are never reused as convertViews for this one.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        mPosition = 0;
        removeAllViews();
        mCurrentView = null;
        mRecycledView = null;
        // Removing first keeps a second chain from starting when setAdapter is called again while
        // ticks are already queued.
        removeCallbacks(mScrollTask);
        if (adapter != null && adapter.getCount() > 0) {
            showPosition(false);
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    private void showPosition(boolean animate) {
        View old = mCurrentView;
        View view = mAdapter.getView(mPosition, mRecycledView, this);
        // An adapter may hand back a view that is already a child here; adding it again would
        // throw, so only a parentless view is added.
        if (view.getParent() == null) {
            addView(view);
        }
        mCurrentView = view;
        // The old view is removed at once, with no exit animation; if the adapter returned the
        // same view, nothing is removed and nothing is recycled.
        if (old != null && old != view) {
            removeView(old);
            mRecycledView = old;
        }
        if (animate) {
            // Starts the view one full layout height below its place and moves it to offset 0,
            // which gives the bottom-to-top slide.
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(ANIM_DURATION);
            view.startAnimation(in);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing before posting keeps a reattach from leaving two chains pending.
        removeCallbacks(mScrollTask);
        if (mAdapter != null) {
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
