/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and
 * which connection type it uses.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkStatusUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The connected network's type (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1
     * when there is no connection.
     */
    public static int getConnectedType(Context context) {
        // As in isNetworkConnected, a null context, missing service or absent connection all give
        // -1.
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }
}
