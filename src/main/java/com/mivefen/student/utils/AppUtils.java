/*
 * Static helpers that read device and build facts from android.os.Build, the app's PackageInfo and
 * manifest meta-data, and build storage paths under an external-storage folder named after the
 * package. They also check permissions, build a JSON device identity and throttle clicks. The
 * cache path getters all build on getAppPath, so changing that root moves every cache folder.
 * getDeviceInfo calls checkPermission before reading the phone id. The click throttle keeps one
 * static timestamp that every caller in the process shares.
 */
package com.mivefen.student.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {
	public static String getDeviceSystemVersion(){
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceMode(){
		return android.os.Build.MODEL;
	}
	
	public static String getSystemSDKVersion(){
		return android.os.Build.VERSION.SDK;
	}
	
	public static String getDeviceId(){
		return "";
	}
	
	/**
	 * Relies on getPackageInfo returning a non-null PackageInfo.
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Looks up this app's own package by its package name; any exception is printed and the method
	 * then returns null.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); // 判断sd卡是否存在
    }
	/**
	 * Root for every cache path below: the external-storage root plus "/" and the package name,
	 * with no trailing slash. It does not consult isSdCardExist.
	 */
	public static String getAppPath(Context context){
		return Environment.getExternalStorageDirectory()+ "/" +context.getPackageName();
	}
	public static String getInnerAppPath(Context context){
		// The app's private data directory, e.g. /data/user/0/<package>.
		return ""+ context.getApplicationInfo().dataDir;
	}
	/**
	 * The cache paths end with a slash, so callers can append a file name directly.
	 */
	public static String getHeaderIconSavePath(Context context){
		return getAppPath(context) + "/cache/header/take_picture/";
	}
	public static String getCropHeaderIconSavePath(Context context){
		return getAppPath(context) + "/cache/header/crop_picture/";
	}

    public static String getChatImageSavePath(Context context){
        return getAppPath(context) + "/cache/chat/";
    }

    public static String getAppDownloadSavePath(Context context){
        return getAppPath(context) + "/cache/download/";
    }


    /**
     * Returns "juxue" when the context is null, the key is empty, the package lookup fails or the
     * manifest has no meta-data block. If the block exists but lacks the key, Bundle.getString
     * yields null, so callers can receive null.
     */
    public static String getAppMetaData(Context ctx, String key) {
		if (ctx == null || TextUtils.isEmpty(key)) {
			return "juxue";
		}
		String resultData = "juxue";
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}
	/**
	 * On API 23 and later, asks Context.checkSelfPermission; NewApi is suppressed because that
	 * call is reached only there. Older versions ask PackageManager about this package instead.
	 */
	@SuppressLint("NewApi")
	public static boolean checkPermission(Context context,String permission){
		if (android.os.Build.VERSION.SDK_INT >= 23) {//判断大于6.0就检查权限
			return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}else {
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(
					permission,
					context.getPackageName())
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 获取设备唯一Id
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		// Any exception while reading the ids is printed and the method returns null instead of
		// JSON. On success the JSON has the keys mac and device_id.
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			String device_id = null;

			// The phone id is read only when READ_PHONE_STATE is granted; otherwise device_id
			// stays null and the fallbacks below decide it.
			if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
				device_id = tm.getDeviceId();
			}

			WifiInfo wifiInfo = wifi.getConnectionInfo();
			String wifimac = wifiInfo.getMacAddress();
			// mac is recorded as reported, placeholder value included, whichever id ends up as
			// device_id.
			json.put("mac", wifimac);
			// Fallback order is phone id, then Wi-Fi MAC, then ANDROID_ID; each is tried only when
			// the one before is empty. The fixed MAC 02:00:00:00:00:00 that Android 6 and later
			// report on every device counts as empty.
			if (TextUtils.isEmpty(device_id) && !"02:00:00:00:00:00".equals(wifimac)) {
				device_id = wifimac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fills a new DisplayMetrics from the default display of the WindowManager that this context
	 * provides.
	 */
	public static DisplayMetrics getScreen(Context mContext){
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();//屏幕分辨率容器
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
	// 两次点击按钮之间的点击间隔不能少于1000毫秒
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Starts at 0, so the first call passes, since the current time minus 0 is far above 1000.
	 */
	private static long lastClickTime;
	/**
	 * Returns true when at least 1000 ms have passed since the previous call, which is when the
	 * click is allowed. Every call updates the timestamp, even a rejected one. The field is static
	 * and shared by all callers.
	 */
	public static  boolean isClickAllowed() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}
}
