/*
 * ListView that draws the header of the section holding the first visible row on top of its
 * children, using a SectionedBaseAdapter. The view registers itself as the scroll listener and
 * forwards events to any listener set by callers; on each scroll it fetches and measures the
 * current header and computes how far the next header pushes it up, and dispatchDraw then paints
 * it at that offset. The nested click listener turns raw list positions into section and
 * in-section indexes.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头吸顶的列表：配合 SectionedBaseAdapter，把首个可见行所在组的组头画在列表顶部，
 * 下一组的组头到达时把它向上推走；点击回调给出(组, 组内位置)。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private OnScrollListener mOnScrollListener;
    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    private int mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // The list is always its own scroll listener; callers' listeners go through the override
        // below instead.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type leaves mAdapter null, which turns pinning off; the old header
        // view is dropped so it is not handed to a new adapter as a convertView.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Header views added to the ListView come before the adapter's rows, so they are
        // subtracted to get the adapter position.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || visibleItemCount == 0 || position < 0 || position >= mAdapter.getCount()) {
            mCurrentHeader = null;
            return;
        }
        // 每次滚动都取一次当前组的组头（适配器借此同步左侧分类）
        int section = mAdapter.getSectionForPosition(position);
        // The previous header is passed back for reuse.
        mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
        if (mCurrentHeader.getLayoutParams() == null) {
            mCurrentHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Measured to the list's inner width, matching the left padding used when drawing.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        mCurrentHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());

        // 下一组的组头进入顶部区域时，把当前组头往上推
        mHeaderOffset = 0;
        // Child 1 shows the adapter row right after the first visible one.
        View next = getChildAt(1);
        if (next != null && position + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(position + 1)
                && next.getTop() < mCurrentHeader.getMeasuredHeight()) {
            // With a 40px header and the next section's header at top 25, the offset is -15,
            // moving the pinned header 15px up.
            mHeaderOffset = next.getTop() - mCurrentHeader.getMeasuredHeight();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            // The clip limits drawing to the header's own height.
            canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * 把列表位置换算成(组, 组内位置)再回调；点到组头时回调 onSectionClick
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            // ListView returns a HeaderViewListAdapter when header or footer views are added, so
            // the real adapter is unwrapped.
            ListAdapter adapter = ((ListView) adapterView).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            int position = rawPosition - ((ListView) adapterView).getHeaderViewsCount();
            // Taps on header views, footers or non-sectioned adapters are ignored.
            if (!(adapter instanceof SectionedBaseAdapter) || position < 0 || position >= adapter.getCount()) {
                return;
            }
            SectionedBaseAdapter sectionedAdapter = (SectionedBaseAdapter) adapter;
            int section = sectionedAdapter.getSectionForPosition(position);
            if (sectionedAdapter.isSectionHeader(position)) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, sectionedAdapter.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
