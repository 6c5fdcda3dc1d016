/*
 * Reports the screen's pixel width and height from the context's display metrics, and whether its
 * current configuration is portrait.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation.
 */
public class DisplayInfoUtils {

    /**
     * Values come from the context's resources, so they describe the configuration that context
     * currently holds.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
