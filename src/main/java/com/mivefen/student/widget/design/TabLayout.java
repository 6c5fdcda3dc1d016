package com.mivefen.student.widget.design;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's TabLayout (tabs, custom tab views, setupWithViewPager) that also reports
 * its horizontal scrolling through OnScrollChanged, on every API level (View's own
 * OnScrollChangeListener needs API 23).
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private OnScrollChanged mOnScrollChanged;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first so the design TabLayout keeps its own scroll handling; the listener
        // then sees the scroll already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        // No listener until setOnScrollChanged; passing null stops the reports.
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        void onScroll(int x, int y, int oldX, int oldY);
    }
}
