// Stand-in for SmartRefreshLayout 1.0's ClassicsHeader (com.scwang.smartrefresh.layout.header):
// a row with a spinner and a text that follows the pull, refresh and finish states.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * dp));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        mTitle = new TextView(context);
        mTitle.setPadding((int) (10 * dp), 0, 0, 0);
        mTitle.setText("下拉刷新");
        addView(mTitle);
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
        mTitle.setText(overLimit ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        mProgress.setVisibility(GONE);
        mTitle.setText("刷新完成");
    }
}
