package com.mivefen.student.course;

import android.view.View;
import android.widget.AdapterView;

import static org.robolectric.Shadows.shadowOf;

/** Small view actions the course, video, material and download tests share. */
public final class Screens {
    private Screens() {
    }

    /** Taps the row at {@code position} the way the list reports a touch, then runs the looper. */
    public static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A new test is a new process: the app's player and download singletons, bound to the last
     * test's activity and files, are dropped.
     */
    public static void newProcess() throws Exception {
        drop(poly.play.utils.PlayUtils.class, "singleton");
        drop(com.mivefen.student.widget.polyv.PolyvPlayerManager.class, "manager");
        drop(com.mivefen.student.course.database.PolyvDownloadSQLiteHelper.class, "sqLiteHelper");
        java.lang.reflect.Field downloaders = com.easefun.polyvsdk.PolyvDownloaderManager.class.getDeclaredField("downloaders");
        downloaders.setAccessible(true);
        ((java.util.Map<?, ?>) downloaders.get(null)).clear();
    }

    private static void drop(Class<?> cls, String field) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Gives a view (a RecyclerView, say) a phone-sized layout pass so its rows exist. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A reply's rows of n playable videos, "title1" to "titleN" (course 601 on, lesson 6001 on, vid_1 on). */
    public static String videoRows(String title, int n) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            rows.append(i == 1 ? "[" : ",").append("{\"cId\":").append(600 + i).append(",\"cTitle\":\"").append(title).append(i)
                    .append("\",\"isWike\":5,\"firstCourseCatalogue\":{\"id\":").append(6000 + i).append(",\"videoUrl\":\"vid_").append(i).append("\"}}");
        }
        return rows + "]";
    }

    /** A logged-in user, stored the way the app's login stores one. */
    public static void logIn() {
        com.mivefen.student.login.model.UserInfo user = new com.mivefen.student.login.model.UserInfo();
        user.setToken("t-9");
        user.setAccount("13800000009");
        com.mivefen.student.db.DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        com.mivefen.student.application.SoftApplication.newInstance().setUserInfo(user);
        com.mivefen.student.application.SoftApplication.newInstance().setToken(user);
    }

    /** The phone's active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    public static void network(int type) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }
}
