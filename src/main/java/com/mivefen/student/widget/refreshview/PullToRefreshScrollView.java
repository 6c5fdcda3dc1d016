/*
 * Supplies PullToRefreshBase with a ScrollView and uses its scroll offset to decide whether a pull
 * down may start (offset 0) or a pull up (scrolled to the end of its first child).
 */
package com.mivefen.student.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; the children declared inside it in a layout go into the
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // A generated id gives the inner ScrollView an id that does not clash with the app's
        // resource ids.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child there is no content to scroll, so a pull up may start.
        if (child == null) {
            return true;
        }
        // The maximum scroll is the child's height minus the view's height: a 2000px child in an
        // 800px view reaches its end at scrollY 1200. A child shorter than the view makes the
        // limit negative, so it is ready at once.
        return scrollView.getScrollY() >= (child.getHeight() - scrollView.getHeight());
    }
}
