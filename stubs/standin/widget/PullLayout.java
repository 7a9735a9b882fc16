// Shared part of the pull-to-refresh stand-ins (SpringView, SmartRefreshLayout): a layout with one
// content view, a header laid out above it and a footer below it. Dragging the content, where it
// can't scroll any further, moves it by half the finger's way; letting go past the header's or the
// footer's height starts a refresh or a load, as the subclass does it.
package standin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public abstract class PullLayout extends ViewGroup {
    protected View mContent;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    protected int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The header's and the footer's views, or null. */
    protected abstract View headerView();

    protected abstract View footerView();

    /** A refresh or a load is running: no drag starts. */
    protected abstract boolean busy();

    protected abstract boolean canPullDown();

    protected abstract boolean canPullUp();

    /** Moves the content (and what follows it) to the offset, and keeps it in mOffset. */
    protected abstract void moveTo(int offset);

    /** The content was dragged to the offset: the header or footer shows whether letting go starts it. */
    protected abstract void pulled(int offset);

    protected abstract boolean startRefresh();

    protected abstract void startLoadmore();

    protected int headerHeight() {
        return headerView() == null ? 0 : headerView().getMeasuredHeight();
    }

    protected int footerHeight() {
        return footerView() == null ? 0 : footerView().getMeasuredHeight();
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
        View header = headerView();
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        View footer = footerView();
        if (footer != null) {
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    /** Starts dragging once the finger has moved past the slop in a direction the content can't scroll. */
    private boolean checkDrag(float dy) {
        if (busy()) return false;
        if (dy > mTouchSlop && canPullDown() && !canContentScroll(-1)) mDragging = true;
        else if (dy < -mTouchSlop && canPullUp() && !canContentScroll(1)) mDragging = true;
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
                if ((offset > 0 && !canPullDown()) || (offset < 0 && !canPullUp())) offset = 0;
                moveTo(offset);
                pulled(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset > 0 && mOffset >= headerHeight()) startRefresh();
                    else if (mOffset < 0 && -mOffset >= footerHeight()) startLoadmore();
                    else moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
