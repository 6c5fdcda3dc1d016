// Stand-in for apkfuns LogUtils (com.apkfuns.logutils.LogUtils): logs any object under a tag
// naming the calling class; a Throwable is logged with its stack trace.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void w(Object object) {
        Log.w(callerTag(), toText(object));
    }

    public static void e(Object object) {
        Log.e(callerTag(), toText(object));
    }

    private static String toText(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        // Plain toString here; the library pretty-prints arrays, collections, maps and JSON.
        return String.valueOf(object);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] callerTag, [1] the LogUtils method, [2] its caller
        if (trace.length < 3) {
            return "LogUtils";
        }
        String className = trace[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
