// Stand-in for SmartRefreshLayout 1.0's ClassicsFooter (com.scwang.smartrefresh.layout.footer):
// a row with a spinner and a text that follows the pull-up, loading and finish states.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

import standin.widget.ClassicsRow;

public class ClassicsFooter extends ClassicsRow implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载更多");
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        mProgress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public void onPulling(boolean overLimit) {
        show(false, overLimit ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoading() {
        show(true, "正在加载...");
    }

    @Override
    public void onFinish() {
        show(false, "加载完成");
    }
}
