// Stand-in for SmartRefreshLayout 1.0's ClassicsHeader (com.scwang.smartrefresh.layout.header):
// a row with a spinner and a text that follows the pull, refresh and finish states.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import standin.widget.ClassicsRow;

public class ClassicsHeader extends ClassicsRow implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新");
    }

    @Override
    public void onPulling(boolean overLimit) {
        show(false, overLimit ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        show(true, "正在刷新...");
    }

    @Override
    public void onFinish() {
        show(false, "刷新完成");
    }
}
