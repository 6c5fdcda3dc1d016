// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): logs with a tag made of the
// calling class and method, like the library does.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] callerTag, [1] the LogUtils method, [2] its caller
        if (trace.length < 3) {
            return "LogUtils";
        }
        StackTraceElement caller = trace[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
