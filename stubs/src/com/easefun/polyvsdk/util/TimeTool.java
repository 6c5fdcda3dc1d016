// Stand-in for the Polyv video SDK's time formatter (com.easefun.polyvsdk.util.TimeTool).
package com.easefun.polyvsdk.util;

import java.util.Locale;

public class TimeTool {

    /** Formats a position in milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String generateTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
