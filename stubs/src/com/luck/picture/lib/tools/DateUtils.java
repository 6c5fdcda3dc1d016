// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.DateUtils): formats a media
// duration.
package com.luck.picture.lib.tools;

import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /** A duration in milliseconds as "mm:ss" (minutes keep growing past 59), rounded to seconds. */
    public static String timeParse(long duration) {
        long totalSeconds = Math.round(duration / 1000.0);
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
