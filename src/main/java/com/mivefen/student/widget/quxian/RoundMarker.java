package com.mivefen.student.widget.quxian;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.mivefen.student.R;

/**
 * Dot drawn on a picked point of the study chart.
 */
public class RoundMarker extends MarkerView {

    public RoundMarker(Context context) {
        // The layout gives its size; MyLineChart centers it on the point.
        super(context, R.layout.layout_marker_round);
    }
}
