/*
 * Converts dp to pixels using the display density, and reads the status bar height from the system
 * dimension resource.
 */
package com.mivefen.student.utils;

import android.content.Context;

/**
 * dp/px conversion and the status bar height.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system defines no status_bar_height dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
