package com.mivefen.student.video.utils;

import android.content.Context;

/**
 * Screen measures used to decide whether an inline video cell is still on screen.
 */
public class VideoUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: at density 1.5, 3dp gives (int)(4.5 + 0.5) = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
