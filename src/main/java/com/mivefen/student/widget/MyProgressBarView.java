/*
 * Draws the bar in two layers: onDraw first fills the whole view with a grey rounded rectangle,
 * then lays a green one over it whose right edge is scaled by mProgress. setProgress clamps its
 * input and invalidates, so the next draw shows the new fill.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal bar filled from the left by progress out of 100.
 */
public class MyProgressBarView extends View {
    private static final int MAX = 100;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public MyProgressBarView(Context context) {
        this(context, null);
    }

    public MyProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setColor(Color.parseColor("#58d68d"));
    }

    /** Progress out of 100; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        // Clamping keeps the fill inside the view, e.g. 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mProgress > 0) {
            // The float divisor keeps the edge fractional: at width 300 and progress 37 the fill
            // ends at 111 px; mRect keeps its top and bottom from the background pass.
            mRect.right = getWidth() * mProgress / (float) MAX;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
