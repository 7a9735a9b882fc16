/*
 * ScrollView that passes each scroll change, with old and new offsets, to one optional listener.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView（如随滚动改变标题栏透明度）
 */
public class ScreenScrollView extends ScrollView {
    /**
     * Null until set; no callback is made then.
     */
    private onScrollChanged changeListener;

    public ScreenScrollView(Context context) {
        super(context);
    }

    public ScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(onScrollChanged changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, then the listener gets every call, in any direction.
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeListener != null) {
            changeListener.onChanged(l, t, oldl, oldt);
        }
    }

    public interface onScrollChanged {
        void onChanged(int l, int t, int oldl, int oldt);
    }
}
