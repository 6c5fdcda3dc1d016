/*
 * Sizes a grid to the sum of its row heights: onMeasure steps through the items one row at a time,
 * has measureRowHeight measure the first item of each row at one cell's width, and adds the
 * padding. The total is then bounded by the height spec. Turning auto-measure off makes
 * RecyclerView call this onMeasure, and turning vertical scrolling off keeps the grid from
 * scrolling inside its parent.
 */
package com.mivefen.student.talent.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical grid that measures itself to the full height of all its rows, for grids placed inside
 * a scrolling parent; it does not scroll by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = state.getItemCount();
        int span = getSpanCount();
        int height = getPaddingTop() + getPaddingBottom();
        // Inner width split evenly across the spans, with integer division: 300 px wide, 10 px
        // padding each side and 3 spans gives 280 / 3 = 93 px; max keeps it from going negative.
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, (widthSize - getPaddingLeft() - getPaddingRight()) / span), View.MeasureSpec.EXACTLY);
        // Each row is as tall as its first cell.
        for (int i = 0; i < count; i += span) {
            // i steps 0, 3, 6 for 7 items in 3 spans, so the partial last row is measured once.
            height += measureRowHeight(recycler, i, childWidthSpec);
        }
        // An unspecified width collapses to the padding alone; exact and at-most specs both use
        // the given size.
        int width = widthMode == View.MeasureSpec.UNSPECIFIED ? getPaddingLeft() + getPaddingRight() : widthSize;
        // An exact height replaces the row total, and an at-most height caps it, so a short limit
        // leaves rows cut off.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    private int measureRowHeight(RecyclerView.Recycler recycler, int position, int childWidthSpec) {
        try {
            View view = recycler.getViewForPosition(position);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A positive fixed height is used exactly; match_parent, wrap_content and 0 are not
            // positive, so the child takes its natural height.
            int childHeightSpec = p.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(childWidthSpec, childHeightSpec);
            int h = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Handing the view back lets the later real layout reuse it.
            recycler.recycleView(view);
            return h;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }
}
