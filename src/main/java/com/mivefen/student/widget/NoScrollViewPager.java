/*
 * Gates both touch hooks on one flag: while noScroll is true the pager neither intercepts nor
 * handles touches, so drags cannot turn pages.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages cannot be swiped once setNoScroll(true) is called; pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit returns false without calling the pager's handler, so the touch is not
        // consumed here.
        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the views inside the pages.
        return !noScroll && super.onInterceptTouchEvent(event);
    }
}
