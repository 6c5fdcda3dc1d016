// Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting.charts.LineChart): draws
// its data sets as lines (straight or horizontal bezier), with optional fill, circles and values,
// the x axis labels, optional y axis labels, legend and description; a tap highlights the nearest
// value and tells the listener. Zooming and dragging are not rebuilt.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws every visible data set inside one value frame, worked out on each draw from the data and
 * the left axis's spacing. The right axis labels that same frame, whereas in MPAndroidChart each
 * axis takes its own range from the data sets bound to it.
 */
public class LineChart extends Chart {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;

    private final int mTouchSlop;
    private float mDownX, mDownY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Stored only: this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** As MPAndroidChart's Chart: 50dp where the layout leaves the size open (wrap_content). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Works out the value range and the pixel rectangle the values are drawn in. */
    private void computeBounds() {
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMax == mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float range = Math.abs(yMax - yMin);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(yMax));
        }
        mYMin = yMin - range / 100f * mAxisLeft.getSpaceBottom();
        mYMax = yMax + range / 100f * mAxisLeft.getSpaceTop();

        float margin = dp(5);
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelSpace = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelSpace;
            } else {
                bottom -= labelSpace;
            }
        }
        if (drawsLegend()) {
            bottom -= dp(mLegend.getTextSize()) + dp(mLegend.getYOffset());
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(mAxisLeft) + dp(mAxisLeft.getYOffset());
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right -= labelWidth(mAxisRight) + dp(mAxisRight.getYOffset());
        }
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private boolean drawsLegend() {
        return mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE;
    }

    private float labelWidth(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return Math.max(mTextPaint.measureText(axis.getFormattedLabel(mYMin)),
                mTextPaint.measureText(axis.getFormattedLabel(mYMax)));
    }

    private float pixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float pixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    public float[] getMarkerPosition(Highlight high) {
        if (mData == null) {
            return new float[]{high.getDrawX(), high.getDrawY()};
        }
        computeBounds();
        return new float[]{pixelX(high.getX()), pixelY(high.getY())};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeBounds();
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawHighlightLines(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        float x = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // There are always six labels, at equal fifths of the padded range and not rounded: a
        // padded range of 0 to 10 gives 0, 2, 4, 6, 8 and 10. MPAndroidChart instead picks rounded
        // steps from the axis label count.
        int steps = 5;
        for (int i = 0; i <= steps; i++) {
            float value = mYMin + (mYMax - mYMin) * i / steps;
            float y = pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float textX = left ? x - dp(axis.getYOffset()) : x + dp(axis.getYOffset());
                canvas.drawText(axis.getFormattedLabel(value), textX, y + dp(axis.getTextSize()) / 3f, mTextPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? mContent.top : mContent.bottom;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
        float step = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-6f)
                : Math.max((mXMax - mXMin) / 6f, 1e-6f);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float textY = top ? mContent.top - dp(mXAxis.getYOffset())
                : mContent.bottom + dp(mXAxis.getYOffset()) + dp(mXAxis.getTextSize());
        float first = (float) Math.ceil(mXMin / step) * step;
        for (float value = first; value <= mXMax + 1e-4f; value += step) {
            float x = pixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (!mXAxis.isDrawLabelsEnabled()) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(value);
            float half = mTextPaint.measureText(label) / 2f;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, x, textY, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        mPath.reset();
        Entry previous = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            if (previous == null) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float prevX = pixelX(previous.getX());
                float prevY = pixelY(previous.getY());
                float midX = prevX + (x - prevX) / 2f;
                mPath.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            previous = e;
        }
        // The fill always runs down to the bottom edge of the plot area; MPAndroidChart's default
        // fill formatter may stop at zero or at the axis minimum instead.
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            fill.lineTo(pixelX(previous.getX()), mContent.bottom);
            fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(2), mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(Color.BLACK);
                mTextPaint.setTextSize(dp(9));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Value text here is always black at 9dp and uses the left axis's formatter,
                // whereas MPAndroidChart uses the data set's own value formatter, text colour and
                // text size.
                canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), x, y - dp(6), mTextPaint);
            }
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        for (Highlight highlight : mIndicesToHighlight) {
            LineDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null || !set.isVisible()) {
                continue;
            }
            float x = pixelX(highlight.getX());
            float y = pixelY(highlight.getY());
            highlight.setDraw(x, y);
            mPaint.setColor(set.getHighLightColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!drawsLegend()) {
            return;
        }
        float size = dp(mLegend.getTextSize());
        float x = getPaddingLeft() + dp(5);
        float baseline = getHeight() - getPaddingBottom() - dp(5);
        mTextPaint.setTextSize(size);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            // Every legend form except NONE is drawn here as a filled square, whereas
            // MPAndroidChart draws circles, lines and its other forms as set.
            canvas.drawRect(x, baseline - size, x + size, baseline, mPaint);
            x += size + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5), mTextPaint);
    }

    /** A tap selects the value nearest to it across the visible data sets. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    performClick();
                    // A tap always highlights the nearest value, however far away it is, and
                    // tapping the highlighted value again keeps it highlighted. MPAndroidChart
                    // ignores taps beyond its maximum highlight distance and clears the highlight
                    // on a repeated tap.
                    highlightValue(highlightAt(event.getX(), event.getY()), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Highlight highlightAt(float touchX, float touchY) {
        if (!hasEntries()) {
            return null;
        }
        computeBounds();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                float distance = Math.abs(x - touchX) * 1000f + Math.abs(y - touchY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw(x, y);
                }
            }
        }
        return best;
    }
}
