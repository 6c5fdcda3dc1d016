package com.mivefen.student.widget.quxian;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.mivefen.student.R;

/**
 * Vertical line drawn down from a picked point of the study chart.
 */
public class PositionMarker extends MarkerView {

    public PositionMarker(Context context) {
        // Its look comes from the layout alone; MyLineChart places it below the point.
        super(context, R.layout.layout_marker_position);
    }
}
