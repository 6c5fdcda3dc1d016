/*
 * Replaces the chart's marker drawing so each highlighted point gets three stacked markers, and
 * nothing is drawn until all three setters have been called. For each highlight, drawMarkers finds
 * its entry and screen position, then refreshes and draws the line, the dot and the value bubble
 * in that order.
 */
package com.mivefen.student.widget.quxian;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Line chart that marks a picked point with three markers: a vertical line down from the point
 * (PositionMarker), a dot on it (RoundMarker) and the value above it (DetailsMarkerView).
 */
public class MyLineChart extends LineChart {
    private DetailsMarkerView mDetailsMarkerView;
    private PositionMarker mPositionMarker;
    private RoundMarker mRoundMarker;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        mDetailsMarkerView = detailsMarkerView;
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        mPositionMarker = positionMarker;
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        mRoundMarker = roundMarker;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Without all three markers, or with nothing highlighted, no marker is drawn at all.
        if (mDetailsMarkerView == null || mPositionMarker == null || mRoundMarker == null
                || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : getHighlighted()) {
            Entry entry = getData().getEntryForHighlight(highlight);
            // A highlight whose entry cannot be found in the data is skipped.
            if (entry == null) {
                continue;
            }
            float[] pos = getMarkerPosition(highlight);
            float x = pos[0];
            float y = pos[1];
            mPositionMarker.refreshContent(entry, highlight);
            // Shifted left by half its width so the line is centred on x, with its top at the
            // point.
            mPositionMarker.draw(canvas, x - mPositionMarker.getWidth() / 2f, y);
            mRoundMarker.refreshContent(entry, highlight);
            mRoundMarker.draw(canvas, x - mRoundMarker.getWidth() / 2f, y - mRoundMarker.getHeight() / 2f);
            mDetailsMarkerView.refreshContent(entry, highlight);
            // The bubble sits centred above the dot: for a 20 px dot and a 40 px bubble at y =
            // 100, its top is at 100 - 10 - 40 = 50.
            mDetailsMarkerView.draw(canvas, x - mDetailsMarkerView.getWidth() / 2f,
                    y - mRoundMarker.getHeight() / 2f - mDetailsMarkerView.getHeight());
        }
    }
}
