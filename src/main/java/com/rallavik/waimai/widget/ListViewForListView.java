/*
 * ListView that reports the combined height of all rows, for nesting inside another scrolling view
 * or list row that then does the scrolling.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在可滚动的父视图（ScrollView或另一个列表的行）里的ListView：按全部行的高度测量，不再自己滚动
 */
public class ListViewForListView extends ListView {

    public ListViewForListView(Context context) {
        super(context);
    }

    public ListViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加上极大的高度，ListView 会量出所有行的总高
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width from the parent passes through.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
