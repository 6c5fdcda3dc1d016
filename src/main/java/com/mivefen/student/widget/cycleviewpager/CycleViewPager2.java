/*
 * Wraps a ViewPager, a title text at the bottom start and a dot row at the bottom end in one
 * frame. setData takes image views made by the caller and one data item per picture. toInfoIndex
 * maps each pager position to a data index, and that index drives the dots, the click listener and
 * the change listener. Automatic turning is one handler runnable that posts itself again after
 * each run. scheduleWheel clears it and posts it again whenever the wheel setting, the delay, the
 * data, the attachment or the touch state changes.
 */
package com.mivefen.student.widget.cycleviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of image views with a row of indicator dots. In cycle mode the view list holds a copy of
 * the last picture before the first and a copy of the first after the last (n + 2 views for n
 * pictures), and the pager jumps from a copy to the real page, so it turns round endlessly. With
 * setWheel(true) it turns to the next picture every setTime milliseconds, pausing while touched.
 */
public class CycleViewPager2 extends FrameLayout {
    private static final int DEFAULT_TIME = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final TextView mTitleView;
    private final List<ImageView> mViews = new ArrayList<>();
    private final List<View> mIndicators = new ArrayList<>();
    private List<?> mInfos = new ArrayList<>();
    private ImageCycleViewListener mImageCycleViewListener;
    private ChangeCycleViewListener mChangeCycleViewListener;
    private boolean isCycle;
    private boolean isWheel;
    private boolean isTouching;
    private int time = DEFAULT_TIME;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // A turn skipped during a touch still posts the runnable again below, so the timer
            // keeps running.
            if (isWheel && !isTouching && mViews.size() > 1) {
                // The modulo wraps only outside cycle mode, from the last page back to page 0. In
                // cycle mode the last page is a copy, and the idle jump moves the pager off it
                // before the next turn.
                int next = (mViewPager.getCurrentItem() + 1) % mViews.size();
                mViewPager.setCurrentItem(next, true);
            }
            scheduleWheel();
        }
    };

    public CycleViewPager2(Context context) {
        this(context, null);
    }

    public CycleViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // An id lets the view system save and restore the pager's state.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        titleParams.leftMargin = dp(10);
        titleParams.bottomMargin = dp(8);
        addView(mTitleView, titleParams);

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        indicatorParams.rightMargin = dp(10);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPagePicked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On a copy at either end, jump to the real page once the scroll has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && mViews.size() > 2) {
                    int current = mViewPager.getCurrentItem();
                    // With 3 pictures there are 5 views. Page 0 is a copy of picture 3 and moves
                    // to page 3, and page 4 is a copy of picture 1 and moves to page 1. Because
                    // the move has no animation, it is not seen, and onPageSelected reports the
                    // same picture's index again.
                    if (current == 0) {
                        mViewPager.setCurrentItem(mViews.size() - 2, false);
                    } else if (current == mViews.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** Puts the indicator dots in the middle of the bottom edge. */
    public void setIndicatorCenter() {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        // The right margin set in the constructor is dropped so that the row sits in the true
        // centre. The bottom margin stays.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.rightMargin = 0;
        mIndicatorLayout.setLayoutParams(params);
    }

    /** Cycle mode: views must then hold the two copies around the real pictures. */
    public void setCycle(boolean cycle) {
        // setData reads this for the start page, and toInfoIndex and the end jump read it too, so
        // set it before setData.
        isCycle = cycle;
    }

    /** Turns the pictures automatically every setTime milliseconds. */
    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Posts nothing until the view is attached and holds at least two views.
        // onAttachedToWindow and setData schedule the runnable again at that point.
        scheduleWheel();
    }

    public void setTime(int time) {
        this.time = time;
        // Restarts the wait, so the next turn comes one full new delay from now.
        scheduleWheel();
    }

    /**
     * @param views          one image view per picture, plus the two copies in cycle mode
     * @param list           the pictures' data, one per real picture
     * @param listener       told of a tap on a picture, with its data and index in list
     * @param changeListener told of each picture shown, with its data and index in list
     */
    public <T> void setData(List<ImageView> views, List<T> list, ImageCycleViewListener<T> listener,
                            ChangeCycleViewListener<T> changeListener) {
        mViews.clear();
        mViews.addAll(views);
        // The list itself is kept, so later changes to it change the data and the bounds that
        // clicks and the change listener see.
        mInfos = list;
        mImageCycleViewListener = listener;
        mChangeCycleViewListener = changeListener;

        for (int i = 0; i < mViews.size(); i++) {
            final ImageView view = mViews.get(i);
            // Every view gets the same handler. It reads the pager's current page rather than the
            // view's own slot, so a tap on a copy page reports the real picture.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = toInfoIndex(mViewPager.getCurrentItem());
                    if (mImageCycleViewListener != null && index >= 0 && index < mInfos.size()) {
                        mImageCycleViewListener.onImageClick(mInfos.get(index), index, v);
                    }
                }
            });
        }

        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        // The dots follow the data list, not the views: copies get no dot, and a single picture
        // shows no dots.
        int count = list.size();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View indicator = new View(getContext());
                // Added without a size, because onPagePicked gives each dot its layout params.
                mIndicatorLayout.addView(indicator);
                mIndicators.add(indicator);
            }
        }

        mViewPager.setAdapter(new ViewPagerAdapter());
        // In cycle mode page 1 is the first real picture. With two views or fewer there are no
        // copies to skip.
        int start = isCycle && mViews.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(start, false);
        // Called directly so that the dots get drawn and the change listener hears of the first
        // picture even if the pager reports no page change for this move.
        onPagePicked(start);
        scheduleWheel();
    }

    private int toInfoIndex(int pagePosition) {
        if (!isCycle || mViews.size() <= 2) {
            return pagePosition;
        }
        int real = mViews.size() - 2;
        // With 3 pictures and 5 views, page 0 gives 2, page 4 gives 0, and pages 1 to 3 give 0 to
        // 2.
        if (pagePosition == 0) {
            return real - 1;
        }
        if (pagePosition == mViews.size() - 1) {
            return 0;
        }
        return pagePosition - 1;
    }

    @SuppressWarnings("unchecked")
    private void onPagePicked(int position) {
        int index = toInfoIndex(position);
        // Each dot is redrawn and resized on every page change, so a width that depends on
        // selection takes effect as the page moves.
        for (int i = 0; i < mIndicators.size(); i++) {
            View indicator = mIndicators.get(i);
            boolean selected = i == index;
            indicator.setBackground(createIndicatorDrawable(selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getIndicatorWidth(selected), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.setLayoutParams(params);
        }
        // The bounds check skips the listener when the views outnumber the data and the index
        // falls past the end of the list.
        if (mChangeCycleViewListener != null && index >= 0 && index < mInfos.size()) {
            mChangeCycleViewListener.onChange(mInfos.get(index), index, mTitleView);
        }
    }

    /** Dot drawn for a picture: white when selected, half-transparent white otherwise. */
    protected Drawable createIndicatorDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? Color.WHITE : 0x80FFFFFF);
        return drawable;
    }

    protected int getIndicatorWidth(boolean selected) {
        return dp(6);
    }

    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void scheduleWheel() {
        mHandler.removeCallbacks(mWheelRunnable);
        // Nothing is posted while the view is detached, so a detached banner leaves no pending
        // callback on the main thread.
        if (isWheel && mViews.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mWheelRunnable, time);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touch is recorded before the pager sees the event, so a turn that comes during a
            // drag is skipped.
            isTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            scheduleWheel();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleWheel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable is removed here and posted again in onAttachedToWindow, so the banner stops
        // turning while it is off screen.
        mHandler.removeCallbacks(mWheelRunnable);
        super.onDetachedFromWindow();
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mViews.get(position);
            // The same ImageView objects are handed out each time, and a view that still has a
            // parent cannot be added to another one, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener<T> {
        void onImageClick(T info, int position, View imageView);
    }

    public interface ChangeCycleViewListener<T> {
        void onChange(T data, int position, TextView titleView);
    }
}
