// Stand-in for SpringView (com.liaoinstan.springview.widget.SpringView), which Maven Central does not
// serve. A layout that holds one content view. Pulling the content down past the header's height and
// letting go calls the listener's onRefresh(), pulling it up past the footer's height calls
// onLoadmore(); onFinishFreshAndLoad() closes the header or footer again. FOLLOW moves the header
// with the content; OVERLAP leaves it fixed behind the content.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import standin.widget.PullLayout;

public class SpringView extends PullLayout {

    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer shows while the user drags, while busy and when done. */
    public interface DragHander {
        View getView();

        void onLimitDes(boolean overLimit);

        void onStartAnim();

        void onFinishAnim();
    }

    private DragHander mHeader;
    private DragHander mFooter;
    private OnFreshListener mListener;
    private Type mType = Type.FOLLOW;
    private boolean mBusy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) mContent = getChildAt(0);
    }

    public void setType(Type type) {
        mType = type;
        moveTo(mOffset);
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DragHander header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), 0);
        moveTo(mOffset);
    }

    public void setFooter(DragHander footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        addView(footer.getView(), 0);
        moveTo(mOffset);
    }

    /** Ends a refresh or a load: the header or footer closes. */
    public void onFinishFreshAndLoad() {
        if (!mBusy) return;
        mBusy = false;
        if (mOffset > 0 && mHeader != null) mHeader.onFinishAnim();
        if (mOffset < 0 && mFooter != null) mFooter.onFinishAnim();
        moveTo(0);
    }

    @Override
    protected View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    @Override
    protected View footerView() {
        return mFooter == null ? null : mFooter.getView();
    }

    @Override
    protected boolean busy() {
        return mBusy;
    }

    @Override
    protected boolean canPullDown() {
        return mHeader != null;
    }

    @Override
    protected boolean canPullUp() {
        return mFooter != null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveTo(mOffset);
    }

    @Override
    protected void moveTo(int offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        if (mHeader != null) {
            View v = mHeader.getView();
            v.setTranslationY(mType == Type.OVERLAP ? v.getMeasuredHeight() : offset);
            v.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.setTranslationY(mType == Type.OVERLAP ? -v.getMeasuredHeight() : offset);
            v.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void pulled(int offset) {
        if (offset > 0) mHeader.onLimitDes(offset >= headerHeight());
        else if (offset < 0) mFooter.onLimitDes(-offset >= footerHeight());
    }

    @Override
    protected boolean startRefresh() {
        mBusy = true;
        moveTo(headerHeight());
        mHeader.onStartAnim();
        if (mListener != null) mListener.onRefresh();
        return true;
    }

    @Override
    protected void startLoadmore() {
        mBusy = true;
        moveTo(-footerHeight());
        mFooter.onStartAnim();
        if (mListener != null) mListener.onLoadmore();
    }
}
