/*
 * Gives each RecyclerView grid cell offsets so columns share horizontal gaps evenly and rows get
 * vertical gaps; with a GridLayoutManager the column, span width and first-row test come from its
 * layout params and span lookup, otherwise position modulo spanCount is used.
 */
package com.rallavik.waimai.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列间距 horizontalSpacing，行间距 verticalSpacing，
 * includeEdge 为 true 时四周边缘也留出同样的间距。跨多列的行（如组头）按其所占列计算。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int spanSize = 1;
        boolean firstRow = position < spanCount;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            column = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            // The first row is span group 0, which holds for a full-width header at position 0 but
            // not for the cells after it.
            firstRow = position >= 0 && lookup.getSpanGroupIndex(position, spanCount) == 0;
        }
        int lastColumn = column + spanSize - 1;
        if (includeEdge) {
            // With 3 columns and spacing 30, columns 0, 1, 2 get left/right 30/10, 20/20, 10/30,
            // so every gap and both edges are 30; a cell spanning all 3 gets 30/30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (lastColumn + 1) * horizontalSpacing / spanCount;
            if (firstRow) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Same example without edges: 0/20, 10/10, 20/0, keeping 30 between columns and
            // nothing at the sides.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (lastColumn + 1) * horizontalSpacing / spanCount;
            if (!firstRow) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
