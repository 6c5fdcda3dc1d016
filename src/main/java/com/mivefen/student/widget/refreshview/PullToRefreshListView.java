/*
 * Supplies PullToRefreshBase with a ListView and with the two edge tests it asks for:
 * isReadyForPullStart reports whether the list sits at its top, and isReadyForPullEnd whether it
 * sits at its bottom. Both tests are package-level static helpers, so the swipe-menu list variant
 * reuses them on its own ListView subclass. A list with no adapter or no rows counts as being at
 * both edges, so either pull may begin.
 */
package com.mivefen.student.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: a pull down starts at the first row, a pull up at the last.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // android.R.id.list is the platform's standard list id, so code that looks up that id
        // finds this view.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(getRefreshableView());
    }

    static boolean isFirstItemVisible(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter, no rows or no laid-out children there is nothing to scroll, so the list
        // counts as being at its top.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View firstVisibleChild = listView.getChildAt(0);
            if (firstVisibleChild != null) {
                // Position 0 is on screen, but the pull only counts when its top edge has not slid
                // above the top padding; with padding 0, a top of 0 passes and a top of -5 does
                // not.
                return firstVisibleChild.getTop() >= listView.getPaddingTop();
            }
        }
        return false;
    }

    static boolean isLastItemVisible(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        final int lastItemPosition = listView.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        // A child is only checked when the last or the next-to-last position is visible; with 20
        // rows, lastItemPosition is 19, so a lastVisiblePosition of 18 or 19 qualifies.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // getChildAt counts from the first on-screen row, so the adapter position becomes a
            // child index: last visible 19 and first visible 12 give child 7.
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            View lastVisibleChild = listView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
            }
        }
        return false;
    }
}
