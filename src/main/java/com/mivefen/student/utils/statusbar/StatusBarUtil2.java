package com.mivefen.student.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字深浅
 */
public class StatusBarUtil2 {

    /**
     * Sets fitsSystemWindows on the activity's root view, so its content starts below the status
     * bar (true) or under it (false).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // android.R.id.content holds the setContentView layout as its first child; nothing happens
        // before content is set.
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentFrame != null && contentFrame.getChildCount() > 0) {
            View root = contentFrame.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * Colours the status bar and picks dark (true) or light (false) status bar text.
     */
    public static void setStatusBarMode(Activity activity, boolean darkText, int colorId) {
        // Before Lollipop there is no status bar colour API, so nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a colour resource id, not a colour value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        // The light status bar flag exists only from API 23; below that, darkText has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Read, change and write back, so other flags (such as layout fullscreen) set
            // elsewhere are kept.
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
