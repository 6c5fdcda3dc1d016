package com.mivefen.student.widget.polyv;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;

/**
 * Screen orientation and player sizes: heights for a 16:9 (or 16:8) player as wide as the
 * screen's portrait width.
 */
public class PolyvScreenUtils {
    /** Last height worked out by generateHeight16_9. */
    private static int height16_9;

    /**
     * With an undefined orientation, isLandscape and isPortrait are both false.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Width and height of the display, in pixels, as it is turned now. */
    public static int[] getNormalWH(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new int[]{point.x, point.y};
    }

    /** The width of the screen held upright: the shorter side. */
    public static int generateWith(Activity activity) {
        int[] wh = getNormalWH(activity);
        // The same in either orientation: 1080x1920 and 1920x1080 both give 1080.
        return Math.min(wh[0], wh[1]);
    }

    /** Height of a 16:9 player as wide as the upright screen; also remembered for getHeight16_9(). */
    public static int generateHeight16_9(Activity activity) {
        // Integer division rounds down: width 1080 gives 607.
        height16_9 = generateWith(activity) * 9 / 16;
        return height16_9;
    }

    /** Height of a 16:8 player as wide as the upright screen. */
    public static int generateHeight16_8(Activity activity) {
        // Width 1080 gives 540.
        return generateWith(activity) * 8 / 16;
    }

    /** The height last worked out by generateHeight16_9. */
    public static int getHeight16_9() {
        // 0 until generateHeight16_9 or getHeight16_9(Activity) has run once.
        return height16_9;
    }

    /** Height of a 16:9 player as wide as the upright screen. */
    public static int getHeight16_9(Activity activity) {
        return generateHeight16_9(activity);
    }
}
