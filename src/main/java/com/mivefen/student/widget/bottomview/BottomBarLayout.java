/*
 * Links horizontal tabs to a ViewPager through one shared index, mCurrentItem. setViewPager must
 * be called after the BottomBarItem children are in place, because init collects them at that
 * point, gives each a click handler and registers this layout as the pager's page listener. A tap
 * on another tab moves the pager, and the pager's onPageSelected callback then runs selectItem.
 * selectItem clears every tab, marks one, stores its index and tells the listener.
 */
package com.mivefen.student.widget.bottomview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarItem tabs bound to a ViewPager: tapping a tab shows its page, turning a page
 * selects its tab, and both report OnItemSelectedListener.onItemSelected (a tap on the tab already
 * shown reports it again).
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private final List<BottomBarItem> mItemViews = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        init();
    }

    private void init() {
        mItemViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // The index counts BottomBarItem children only: with children [item, divider,
                // item] the two tabs get 0 and 1, so tab numbers line up with pages even when
                // other views sit between them.
                final int index = mItemViews.size();
                BottomBarItem item = (BottomBarItem) child;
                mItemViews.add(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(index);
                    }
                });
            }
        }
        if (mViewPager != null) {
            // Removing first keeps a second setViewPager call on the same pager from adding this
            // listener twice.
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.addOnPageChangeListener(this);
            mCurrentItem = mViewPager.getCurrentItem();
        }
        // Marks the starting tab without calling the listener. If the pager starts on a page past
        // the last tab, no tab is marked.
        if (mCurrentItem < mItemViews.size()) {
            resetState();
            mItemViews.get(mCurrentItem).setStatus(true);
        }
    }

    private void onItemClick(int index) {
        // A tap on the tab already shown, or a tap with no pager, selects directly, because the
        // pager fires no page change for either.
        if (mViewPager != null && index != mCurrentItem) {
            // The pager's page change selects the tab and reports it.
            mViewPager.setCurrentItem(index, false);
        } else {
            selectItem(index);
        }
    }

    private void selectItem(int position) {
        // Pages with no tab, and negative positions, leave the tabs and mCurrentItem unchanged.
        if (position < 0 || position >= mItemViews.size()) {
            return;
        }
        resetState();
        mCurrentItem = position;
        mItemViews.get(position).setStatus(true);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(mItemViews.get(position), position);
        }
    }

    private void resetState() {
        for (BottomBarItem item : mItemViews) {
            item.setStatus(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }
}
