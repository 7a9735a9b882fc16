// Stand-in for SpringView (com.liaoinstan.springview.widget.SpringView), which Maven Central does not
// serve. A layout that holds one content view. Pulling the content down past the header's height and
// letting go calls the listener's onRefresh(), pulling it up past the footer's height calls
// onLoadmore(); onFinishFreshAndLoad() closes the header or footer again. FOLLOW moves the header
// with the content; OVERLAP leaves it fixed behind the content.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SpringView extends ViewGroup {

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

    private View mContent;
    private DragHander mHeader;
    private DragHander mFooter;
    private OnFreshListener mListener;
    private Type mType = Type.FOLLOW;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int mOffset;
    private boolean mBusy;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int edgeSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(edgeSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            contentBottom = top + mContent.getMeasuredHeight();
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(left, contentBottom, left + v.getMeasuredWidth(), contentBottom + v.getMeasuredHeight());
        }
        moveTo(mOffset);
    }

    private void moveTo(int offset) {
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

    private int height(DragHander hander) {
        return hander == null ? 0 : hander.getView().getMeasuredHeight();
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    /** Starts dragging once the finger has moved past the slop in a direction the content can't scroll. */
    private boolean checkDrag(float dy) {
        if (mBusy) return false;
        if (dy > mTouchSlop && mHeader != null && !canContentScroll(-1)) mDragging = true;
        else if (dy < -mTouchSlop && mFooter != null && !canContentScroll(1)) mDragging = true;
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) checkDrag(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && !checkDrag(dy)) return true;
                int offset = (int) (dy / 2);
                if ((offset > 0 && mHeader == null) || (offset < 0 && mFooter == null)) offset = 0;
                moveTo(offset);
                if (offset > 0) mHeader.onLimitDes(offset >= height(mHeader));
                else if (offset < 0) mFooter.onLimitDes(-offset >= height(mFooter));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset > 0 && mOffset >= height(mHeader)) {
                        mBusy = true;
                        moveTo(height(mHeader));
                        mHeader.onStartAnim();
                        if (mListener != null) mListener.onRefresh();
                    } else if (mOffset < 0 && -mOffset >= height(mFooter)) {
                        mBusy = true;
                        moveTo(-height(mFooter));
                        mFooter.onStartAnim();
                        if (mListener != null) mListener.onLoadmore();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
