// Stand-in for SpringView's header/footer base (com.liaoinstan.springview.container), which Maven Central
// does not serve: a row with a spinner and a text that follows the drag, busy and finish states.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader extends LinearLayout implements SpringView.DragHander {
    private final ProgressBar mProgress;
    private final TextView mText;
    private final String mPullText;
    private final String mReleaseText;
    private final String mBusyText;

    protected BaseHeader(Context context, String pullText, String releaseText, String busyText) {
        super(context);
        mPullText = pullText;
        mReleaseText = releaseText;
        mBusyText = busyText;
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * dp));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        mText = new TextView(context);
        mText.setPadding((int) (10 * dp), 0, 0, 0);
        mText.setText(pullText);
        addView(mText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLimitDes(boolean overLimit) {
        mText.setText(overLimit ? mReleaseText : mPullText);
    }

    @Override
    public void onStartAnim() {
        mProgress.setVisibility(VISIBLE);
        mText.setText(mBusyText);
    }

    @Override
    public void onFinishAnim() {
        mProgress.setVisibility(GONE);
        mText.setText(mPullText);
    }
}
