/*
 * Shows a window of rows around currentItem: buildItems asks the adapter for rows from currentItem
 * - (visibleItems / 2 + 1) to currentItem + the same, measureItems lays them out in an off-screen
 * LinearLayout and learns the row height, and onDraw paints them shifted by scrollingOffset.
 * Finger moves and fling steps from the Scroller both go through doScroll, which adds to the
 * offset and, once it passes half a row, moves currentItem and takes whole rows off the offset.
 * When the finger lifts or the fling ends, justify animates what is left to 0. Each change of
 * currentItem drops itemsLayout so the rows are rebuilt around it.
 */
package com.mivefen.student.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter with the current item in the
 * middle between two lines; dragging or flinging scrolls it, and it always comes to rest on a
 * row. Changing listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 until measureItems finds a row height; until then getItemHeight falls back to 40 dp.
     */
    private int itemHeight = 0;

    /** Rows built for drawing: index firstItem and the rows after it. */
    private LinearLayout itemsLayout;
    /**
     * Set by buildItems; onDraw uses currentItem - firstItem to find the current row's slot.
     */
    private int firstItem;

    /** Pixels the rows are moved down from their resting place. */
    private int scrollingOffset;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private float lastTouchedY;
    /**
     * Scroller Y at the previous computeScroll; reset to 0 for each fling because the fling starts
     * at 0.
     */
    private int lastScrollY;
    private ValueAnimator justifyAnimator;

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Bounds as wide as the int range leave the fling unbounded; computeScroll stops
                // it at the first or last row.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // E.g. current 7 with a new 5-row adapter becomes 4; listeners are not told of this
        // change.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        scrollingOffset = 0;
        itemsLayout = null;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // onMeasure rebuilds the row window and the height from the new count.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index, clamped to the adapter's rows, and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // E.g. 12 with 10 rows becomes 9; the same index returns without notifying.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        // The jump is not animated: any leftover offset is dropped and the rows are rebuilt around
        // the new item at the next draw.
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        itemsLayout = null;
        notifyChangingListeners(old, currentItem);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners run in the order added; during a drag this runs inside doScroll, and one call
        // may pass several rows, reported as a single old and new pair.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        // With 5 visible rows half is 3, so 7 rows are built, currentItem - 3 to currentItem + 3;
        // the extra row at each edge is ready to slide in during a drag.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View view = viewAdapter == null ? null : viewAdapter.getItem(i, null, itemsLayout);
            // A blank view one row high stands in where no view is given, so the rows after it
            // keep their slots.
            if (view == null) {
                view = new View(getContext());
                view.setMinimumHeight(getItemHeight());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        return Math.round(DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void measureItems(int width) {
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        // Exact inner width and unbounded height let each row take its natural height; the tallest
        // becomes itemHeight.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            height = Math.max(height, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (height > 0) {
            itemHeight = height;
        }
        // Laying out the off-screen layout gives each row the size that child.getHeight and
        // child.draw in onDraw rely on.
        itemsLayout.layout(0, 0, innerWidth, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems();
        measureItems(width);
        // E.g. 5 rows of 120 px and no padding ask for 600 px; resolveSize then applies the
        // parent's limits.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // itemsLayout is dropped whenever currentItem or the adapter changes, so it is rebuilt
        // here; a zero width means it has not been laid out.
        if (itemsLayout == null || itemsLayout.getChildCount() == 0 || itemsLayout.getWidth() == 0) {
            buildItems();
            measureItems(getWidth());
        }
        int rowHeight = getItemHeight();
        int centerTop = (getHeight() - rowHeight) / 2;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // At rest with height 600, rows of 120 and 5 visible rows, centerTop is 240 and
        // currentItem - firstItem is 3, so top is -120 and the current row lands at 240, between
        // the two lines.
        int top = centerTop - (currentItem - firstItem) * rowHeight + scrollingOffset;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            canvas.save();
            canvas.translate(getPaddingLeft(), top + i * rowHeight + (rowHeight - child.getHeight()) / 2);
            child.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        // Drawn after restoring, so the lines ignore the padding clip and span the full width.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Touches are still consumed while the wheel cannot move.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A new touch stops any fling or settling animation so the finger takes over where
                // the rows are.
                scroller.forceFinished(true);
                if (justifyAnimator != null) {
                    justifyAnimator.cancel();
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down, the same direction as a positive
                // scrollingOffset.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    doScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // The detector must see ACTION_UP before the isFinished check: if it starts a fling,
        // justify is skipped here and computeScroll calls it when the fling ends.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // The Scroller reports a position since the fling began, so only the change since the
            // last frame is scrolled.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Past the first or last row the fling has nothing more to show.
            if ((currentItem == 0 && scrollingOffset > 0)
                    || (viewAdapter != null && currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0)) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                // Asks for another frame so computeScroll runs again.
                invalidate();
            }
        }
    }

    /** Moves the rows by delta pixels, changing the current item each time a row is passed. */
    private void doScroll(int delta) {
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        // Division truncates toward zero. With rows of 100 and currentItem 5 of 10, a 60 px drag
        // down gives offset 60, count 0 and fixPos 60, past half a row, so pos becomes 4 and count
        // 1; the offset left is 60 - 100 = -40, which justify later brings to 0.
        int count = scrollingOffset / rowHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % rowHeight;
        if (Math.abs(fixPos) <= rowHeight / 2) {
            fixPos = 0;
        }
        // At the ends only rows that exist are taken off and the rest stays as overscroll: at
        // currentItem 1 with offset 250, count becomes 1, pos 0, and 150 px remain.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            itemsLayout = null;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - count * rowHeight;
        invalidate();
    }

    /** Brings the rows back to rest on the current item. */
    private void justify() {
        // scrollingOffset is an int, so only 0 skips the animation.
        if (Math.abs(scrollingOffset) < MIN_DELTA_FOR_SCROLLING) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        final int from = scrollingOffset;
        // Animates the leftover offset to 0 over 200 ms, e.g. -40 glides back 40 px; kept in
        // justifyAnimator so a new touch can cancel it.
        justifyAnimator = ValueAnimator.ofInt(from, 0);
        justifyAnimator.setDuration(200);
        justifyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollingOffset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        justifyAnimator.start();
    }
}
