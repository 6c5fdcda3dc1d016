/*
 * Shows the picked chart entry's y value as whole minutes (e.g. 12分钟) in the bubble's label,
 * refreshed before the chart library draws it.
 */
package com.mivefen.student.widget.quxian;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mivefen.student.R;

/**
 * Bubble above a picked point of the study chart showing its value in minutes.
 */
public class DetailsMarkerView extends MarkerView {
    private final TextView mContent;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.layout_marker_details);
        mContent = (TextView) findViewById(R.id.tv_marker_details);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast drops the fraction instead of rounding, so a value of 12.9 shows as 12分钟.
        mContent.setText((int) e.getY() + "分钟");
        super.refreshContent(e, highlight);
    }
}
