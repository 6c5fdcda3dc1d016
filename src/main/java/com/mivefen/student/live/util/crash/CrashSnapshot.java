/*
 * Formats one crash record as newline-separated key:value text. The running count comes first so
 * the first line can be read on its own, followed by time, device, app version, whether the crash
 * was caught, and the stack text.
 */
package com.mivefen.student.live.util.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 崩溃记录的文本：第一行为 "count:N"（CrashSaver 据此累计次数），其后是时间、设备、应用版本、
 * 是否已捕获和堆栈
 */
class CrashSnapshot {

    /**
     * For example, count 3 gives "count:3" as the first line. The body is appended as it is and
     * may span many lines.
     */
    static String snapshot(Context context, boolean caught, String timeStr, String body, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("count:").append(count).append('\n');
        sb.append("time:").append(timeStr).append('\n');
        sb.append("device:").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("version:").append(versionName(context)).append('\n');
        sb.append("caught:").append(caught).append('\n');
        sb.append(body).append('\n');
        return sb.toString();
    }

    private static String versionName(Context context) {
        try {
            // Flag 0 asks for no extra package data. A missing package gives an empty version
            // instead of failing the whole snapshot.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName 1.2 with versionCode 12 gives "1.2(12)".
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
