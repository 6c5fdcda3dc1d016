package com.mivefen.student.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data, such as the channel name.
 */
public class ChannelUtil {

    /**
     * The meta-data value under key, or null when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any value type becomes text: an integer value 5 answers "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, this is logged and answers null.
            e.printStackTrace();
        }
        return null;
    }
}
