// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.ScreenUtils): screen and status
// bar sizes.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
