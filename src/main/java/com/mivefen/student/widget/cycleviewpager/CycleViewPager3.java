/*
 * Keeps all of CycleViewPager2's paging and changes only the two indicator hooks. The parent's
 * onPagePicked calls both hooks for every dot on each page change.
 */
package com.mivefen.student.widget.cycleviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Top banner: a CycleViewPager2 whose indicator for the picture shown is a longer rounded bar.
 */
public class CycleViewPager3 extends CycleViewPager2 {

    public CycleViewPager3(Context context) {
        super(context);
    }

    public CycleViewPager3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleViewPager3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Drawable createIndicatorDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A 3dp radius is half the 6dp dot height, so both ends are fully round.
        drawable.setCornerRadius(dp(3));
        drawable.setColor(selected ? Color.WHITE : 0x80FFFFFF);
        return drawable;
    }

    @Override
    protected int getIndicatorWidth(boolean selected) {
        // Only the dot for the picture shown grows to 14dp. The other dots stay 6dp wide, and the
        // 3dp radius makes them circles.
        return selected ? dp(14) : dp(6);
    }
}
