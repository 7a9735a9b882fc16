// Stand-in for SmartRefreshLayout 1.0's ClassicsFooter (com.scwang.smartrefresh.layout.footer):
// a row with a spinner and a text that follows the pull-up, loading and finish states.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * dp));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        mTitle = new TextView(context);
        mTitle.setPadding((int) (10 * dp), 0, 0, 0);
        mTitle.setText("上拉加载更多");
        addView(mTitle);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        mProgress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitle.setTextColor(colors[1]);
    }

    @Override
    public void onPulling(boolean overLimit) {
        mTitle.setText(overLimit ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoading() {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        mProgress.setVisibility(GONE);
        mTitle.setText("加载完成");
    }
}
