package com.mivefen.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls from right to left (a barrage line): startFor0 starts again from the
 * right edge, stopScroll stops and puts the text back in place.
 */
public class MarqueeText extends TextView implements Runnable {
    /** Pixels moved per frame, and the frame delay in milliseconds. */
    private static final int STEP = 2;
    private static final long FRAME_DELAY = 16;

    private int currentScrollX;
    private boolean isStop = true;
    private int textWidth;

    public MarqueeText(Context context) {
        super(context);
        setSingleLine(true);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    @Override
    public void run() {
        // stopScroll removes pending frames; this flag also ends a frame already running.
        if (isStop) {
            return;
        }
        // Measured every frame so a text change takes effect on the next frame.
        textWidth = (int) getPaint().measureText(getText().toString());
        currentScrollX += STEP;
        scrollTo(currentScrollX, 0);
        // Once the text has left at the left edge it comes in again from the right.
        if (currentScrollX >= textWidth) {
            // Restarting at minus the width puts the text at the right edge. For example, with a
            // 300 px view and 500 px text, a pass runs from -300 to 500 in 400 frames.
            currentScrollX = -getWidth();
        }
        postDelayed(this, FRAME_DELAY);
    }

    /** Starts scrolling with the text entering from the right edge. */
    public void startFor0() {
        // Drops any pending frame so repeated calls never run two loops at double speed.
        removeCallbacks(this);
        currentScrollX = -getWidth();
        isStop = false;
        post(this);
    }

    public void stopScroll() {
        isStop = true;
        removeCallbacks(this);
        currentScrollX = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so a detached view does not keep reposting itself.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
