// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the text
// drawn in the chart's lower right corner when enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        // Dp here; the library stores pixels.
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }
}
