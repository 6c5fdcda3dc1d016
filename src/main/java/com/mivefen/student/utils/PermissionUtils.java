/*
 * Wraps runtime permission checks around the list of permissions not yet granted.
 * checkMorePermissions and onRequestMorePermissionsResult sort the denied permissions into
 * callbacks by whether a rationale should be shown. requestMorePermissions asks only for the
 * denied ones. toAppSetting opens the app's settings page for permissions the dialog can no longer
 * ask for.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * Each check method calls exactly one of these methods.
     */
    public interface PermissionCheckCallBack {
        /** 全部已授权 */
        void onHasPermission();

        /** 用户拒绝过，可再解释后申请 */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** 用户拒绝且勾选了不再询问（或第一次申请） */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the input order; an empty input gives an empty list, which leads to onHasPermission.
     */
    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Checks the permissions: all granted gives onHasPermission; otherwise those the user turned
     * down before (and may be asked again) give onUserHasAlreadyTurnedDown, and the rest
     * onUserHasAlreadyTurnedDownAndDontAsk.
     */
    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> rationale = new ArrayList<>();
        for (String permission : denied) {
            // shouldShowRequestPermissionRationale is false both on a first request and after
            // "don't ask again", which is why the third callback covers both cases.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.add(permission);
            }
        }
        if (!rationale.isEmpty()) {
            // Only the permissions with a rationale are passed; the other denied ones are not
            // reported in this case.
            callBack.onUserHasAlreadyTurnedDown(rationale.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied.toArray(new String[0]));
        }
    }

    /**
     * Asks for those of the permissions not yet granted.
     */
    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        // When all are granted, nothing is requested, so no result callback arrives for this
        // request code.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Reads the outcome of requestMorePermissions: all granted gives onHasPermission; denied ones
     * that may be asked again give onUserHasAlreadyTurnedDown; denied with "don't ask again" give
     * onUserHasAlreadyTurnedDownAndDontAsk.
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // Checks the current grant state again instead of reading any result array from the
        // request.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> rationale = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.add(permission);
            }
        }
        if (!rationale.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDown(rationale.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied.toArray(new String[0]));
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app selects its details page in settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
