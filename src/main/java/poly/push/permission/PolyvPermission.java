/*
 * Checks a set of runtime permissions. When every one is already granted it runs the stored
 * callback at once; otherwise it asks the system for the missing ones under REQUEST_CODE. The
 * answer comes back through the activity's permission result, which the caller passes to
 * operationHasPermission; the stored callback is not run on that path.
 */
package poly.push.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：所需权限都已授予时直接回调，否则先向用户申请，授予后再回调
 */
public class PolyvPermission {

    /**
     * Request code sent with the system dialog and checked again when the result arrives.
     */
    public static final int REQUEST_CODE = 1000;

    public interface ResponseCallback {
        void callback();
    }

    private ResponseCallback responseCallback;

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * 申请权限；全部已授予时立即回调
     */
    public void applyPermission(Activity activity, String... permissions) {
        // Only permissions not yet granted are requested, so the dialog never asks for one the app
        // already holds.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (responseCallback != null) {
                responseCallback.callback();
            }
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        }
    }

    /**
     * 权限申请的结果是否全部授予
     */
    public boolean operationHasPermission(int requestCode, int[] grantResults) {
        // A result for another request, a null array or an empty one all count as not granted.
        if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
