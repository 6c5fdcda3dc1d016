/*
 * Returns the device brand, model and Android release name from the Build constants.
 */
package com.mivefen.student.utils;

import android.os.Build;

/**
 * The device's maker, model and Android version.
 */
public class DisplayUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * This is the release name string, not the numeric API level.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
