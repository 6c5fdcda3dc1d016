/*
 * Supplies PullToRefreshBase with a SwipeMenuListView and judges its top and bottom edges with the
 * same static tests PullToRefreshListView uses, since this view is also a ListView.
 */
package com.mivefen.student.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Pull-to-refresh around a SwipeMenuListView, whose rows open a swipe menu.
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        // Takes the standard platform list id, as the plain list variant does.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A list with no adapter or no rows counts as being at its top, so a pull down may start.
        return PullToRefreshListView.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return PullToRefreshListView.isLastItemVisible(getRefreshableView());
    }
}
