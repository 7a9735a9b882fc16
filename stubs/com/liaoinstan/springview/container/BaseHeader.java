// Stand-in for SpringView's header/footer base (com.liaoinstan.springview.container), which Maven Central
// does not serve: a row with a spinner and a text that follows the drag, busy and finish states.
package com.liaoinstan.springview.container;

import android.content.Context;

import com.liaoinstan.springview.widget.SpringView;

import standin.widget.ClassicsRow;

public abstract class BaseHeader extends ClassicsRow implements SpringView.DragHander {
    private final String mPullText;
    private final String mReleaseText;
    private final String mBusyText;

    protected BaseHeader(Context context, String pullText, String releaseText, String busyText) {
        super(context, null, pullText);
        mPullText = pullText;
        mReleaseText = releaseText;
        mBusyText = busyText;
    }

    @Override
    public void onLimitDes(boolean overLimit) {
        show(false, overLimit ? mReleaseText : mPullText);
    }

    @Override
    public void onStartAnim() {
        show(true, mBusyText);
    }

    @Override
    public void onFinishAnim() {
        show(false, mPullText);
    }
}
