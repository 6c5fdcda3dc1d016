// Stand-in for Umeng analytics' session tracker (com.umeng.analytics.MobclickAgent). Nothing is
// reported anywhere; it only knows which activity is in front.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String resumedPage;

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }
}
