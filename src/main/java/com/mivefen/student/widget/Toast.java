package com.mivefen.student.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Toast whose duration may be given in milliseconds (e.g. 1500) as well as with the platform's
 * LENGTH_SHORT / LENGTH_LONG: a millisecond duration shows the platform toast and cancels it when
 * the time is up.
 */
public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    /**
     * Cancels are posted on the main looper.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final android.widget.Toast mToast;
    private final int mDuration;

    private Toast(android.widget.Toast toast, int duration) {
        mToast = toast;
        mDuration = duration;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, platformDuration(duration)), duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        mToast.show();
        // The platform constants are 0 and 1, so any other value counts as milliseconds. Durations
        // of 0 or 1 mean the platform lengths.
        if (mDuration != LENGTH_SHORT && mDuration != LENGTH_LONG) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mToast.cancel();
                }
            }, mDuration);
        }
    }

    /** Millisecond durations above the short toast's 2 s use the long toast. */
    private static int platformDuration(int duration) {
        if (duration == LENGTH_SHORT || duration == LENGTH_LONG) {
            return duration;
        }
        // For example, 1500 gives the short toast and 3000 the long one. The timed cancel can
        // shorten the platform time but never lengthen it.
        return duration > 2000 ? LENGTH_LONG : LENGTH_SHORT;
    }
}
