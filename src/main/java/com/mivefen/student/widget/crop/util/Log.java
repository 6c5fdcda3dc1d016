package com.mivefen.student.widget.crop.util;

/**
 * android.util.Log with a fixed tag.
 */
public class Log {
    /**
     * Filter logcat by this tag to see these messages.
     */
    private static final String TAG = "android-crop";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
