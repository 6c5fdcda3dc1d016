/*
 * Draws a ring sized from the smaller side of the view: a full grey circle, a green arc from
 * twelve o'clock covering progress / max of a turn, and the whole percentage as centred text. The
 * setters are synchronized and setProgress uses postInvalidate so it can be called off the UI
 * thread; setMax does not redraw by itself.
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
 * Circular progress: a grey ring with a coloured arc from the top, clockwise, for progress out of
 * max, and the percentage in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress;
    private final int roundColor = Color.parseColor("#E5E5E5");
    private final int roundProgressColor = Color.parseColor("#58d68d");
    private final int textColor = Color.parseColor("#333333");

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        // A negative max is stored as 0, which makes onDraw skip the arc and show 0%.
        this.max = Math.max(0, max);
    }

    /** Progress is clamped to 0..max; may be called from any thread. */
    public synchronized void setProgress(int progress) {
        // Clamps against the current max, so max must be set first; with max 50, setProgress(80)
        // stores 50.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is one twelfth of the smaller side thick and the radius pulls in by that much
        // so the stroke stays inside: at 240 by 240 px the ring is 20 px thick on a 100 px radius.
        float ringWidth = Math.min(getWidth(), getHeight()) / 12f;
        float centre = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(roundColor);
        canvas.drawCircle(centre, getHeight() / 2f, radius, mPaint);

        mOval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
        mPaint.setColor(roundProgressColor);
        if (max > 0 && progress > 0) {
            // -90 degrees points straight up; progress 25 of 100 sweeps 90 degrees, a quarter turn
            // clockwise.
            canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
        }

        // The cast truncates, so 2 of 3 shows 66%.
        int percent = max > 0 ? (int) (progress * 100f / max) : 0;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        mPaint.setTextSize(radius / 2f);
        String text = percent + "%";
        float textWidth = mPaint.measureText(text);
        // Adding a third of the text size to the centre line lowers the baseline so the digits sit
        // roughly centred.
        canvas.drawText(text, centre - textWidth / 2, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
    }
}
