/*
 * Holds the SDK name and version and a lazily created singleton that sets up the CrashReport crash
 * reporting library, tagging reports with that name and version and an optional user id.
 */
package com.easefun.polyvsdk.rtmp.core;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class PolyvRTMPSDKClient {

    public static final String POLYV_RTMP_ANDROID_SDK_NAME = "polyv-android-rtmp-sdk";
    public static final String POLYV_RTMP_ANDROID_VERSION = "2.1.0-20190506";
    /**
     * Name and version are joined with no separator; initCrashReport builds the same string
     * itself.
     */
    public static final String POLYV_RTMP_ANDROID_SDK = POLYV_RTMP_ANDROID_SDK_NAME + POLYV_RTMP_ANDROID_VERSION;
    private static final String TAG = "PolyvRTMPSDKClient";

    private static PolyvRTMPSDKClient instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PolyvRTMPSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvRTMPSDKClient();
        }
        return instance;
    }

    public void initCrashReport(Context context){
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        //设置显示SDK版本
        CrashReport.putUserData(context, "PolyvAndroidRTMPSDK", POLYV_RTMP_ANDROID_SDK_NAME + POLYV_RTMP_ANDROID_VERSION);
    }

    public void crashReportSetUserId(String userId){
        CrashReport.setUserId(userId);
    }
}
