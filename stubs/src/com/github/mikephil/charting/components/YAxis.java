// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a vertical axis,
// with the room left below the lowest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentBottom = 10f;
    private float mSpacePercentTop = 10f;

    /** Room below the lowest value, in percent of the value range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }
}
