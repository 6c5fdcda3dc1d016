// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the legend, the
// square drawn before each data set's label, or none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        /**
         * The library's enum has more forms.
         */
        NONE, SQUARE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
