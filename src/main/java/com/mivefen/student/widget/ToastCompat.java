package com.mivefen.student.widget;

import android.content.Context;

/**
 * Shows a toast in one call, through the application context so the toast does not hold the
 * Activity that asked for it; a null context shows nothing.
 */
public class ToastCompat {

    /**
     * duration goes to Toast, so milliseconds work as well as LENGTH_SHORT / LENGTH_LONG.
     */
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
