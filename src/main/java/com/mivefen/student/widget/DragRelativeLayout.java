package com.mivefen.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used as a floating window: while it is narrower than mScreenWidth it can be
 * dragged (unless isNoMove) within mScreenWidth x limitHeight by changing its left and top
 * margins, and a tap without a drag reports OnDragRelativeLayoutClick.
 */
public class DragRelativeLayout extends RelativeLayout {
    /** Dragging is off when true; taps are still reported. */
    public boolean isNoMove;
    /** Bottom limit of the drag area, in pixels. */
    public int limitHeight;
    /** Right limit of the drag area, in pixels; a layout this wide or wider is not a floating window. */
    public int mScreenWidth;

    private OnDragRelativeLayoutClickListener mClickListener;
    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private int mDownLeftMargin, mDownTopMargin;
    private boolean mDragging;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The default drag height is 16:9 of the screen width, e.g. 607 for 1080.
        limitHeight = mScreenWidth * 9 / 16;
    }

    public void setOnDragRelativeLayoutClick(OnDragRelativeLayoutClickListener listener) {
        mClickListener = listener;
    }

    private boolean isFloating() {
        // Width 0 means the view is not laid out yet, so it is not floating.
        return getWidth() > 0 && getWidth() < mScreenWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A floating window takes its touches itself, so it can be dragged or tapped anywhere.
        return isFloating() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the offset is not skewed by the view moving under the
                // finger.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDragging = false;
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    // Each move applies the total offset to these down-time margins, not a step
                    // from the last move.
                    mDownLeftMargin = ((MarginLayoutParams) lp).leftMargin;
                    mDownTopMargin = ((MarginLayoutParams) lp).topMargin;
                }
                // Returning true on down is needed to receive the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Moves within touch slop still count as a tap; once past it, the gesture stays a
                // drag until up.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging && !isNoMove && isFloating()
                        && getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    // Keeps the view inside the area: on a 1080 screen a 360-wide view gets a left
                    // margin of 0 to 720.
                    params.leftMargin = clamp(mDownLeftMargin + (int) dx, mScreenWidth - getWidth());
                    params.topMargin = clamp(mDownTopMargin + (int) dy, limitHeight - getHeight());
                    setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mClickListener != null) {
                    // Reported only if the finger never left the slop; this works even when
                    // isNoMove is set.
                    mClickListener.OnDragRelativeLayoutClick(this);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static int clamp(int value, int max) {
        // A negative max (view larger than the area) pins the value to 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public interface OnDragRelativeLayoutClickListener {
        void OnDragRelativeLayoutClick(View v);
    }
}
