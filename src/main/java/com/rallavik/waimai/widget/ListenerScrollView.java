/*
 * ScrollView that forwards every scroll change to an optional listener and tells a second listener
 * when a downward scroll brings the bottom of its single child into view.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动位置、并在滚到底部时回调的ScrollView
 */
public class ListenerScrollView extends ScrollView {
    /**
     * Both listeners are optional; either may stay null.
     */
    private ScrollBottomListener bottomListener;
    private onScrollChanged changeListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(ScrollBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void setOnChangeListener(onScrollChanged changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeListener != null) {
            // Called on every change, including horizontal offsets and upward scrolls.
            changeListener.onChanged(l, t, oldl, oldt);
        }
        // 内容底边已进入可见区域即为到底
        View child = getChildAt(0);
        // Only downward moves count (t > oldt); with a 2000px child in an 800px view, onBottom
        // fires when t reaches 1200.
        if (bottomListener != null && child != null && t > oldt
                && t + getHeight() >= child.getMeasuredHeight()) {
            bottomListener.onBottom();
        }
    }

    public interface ScrollBottomListener {
        void onBottom();
    }

    public interface onScrollChanged {
        void onChanged(int l, int t, int oldl, int oldt);
    }
}
