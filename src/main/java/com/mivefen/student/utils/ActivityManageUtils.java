/*
 * Tracks the app's live Activities through lifecycle callbacks and answers which Activity is on
 * top and whether the app is in the foreground. init must run first with the Application: getApp
 * throws until then, and nothing is recorded before the callbacks are registered. Created
 * Activities are appended to sActivityList and removed when destroyed, while sTopActivityWeakRef
 * is refreshed on create, start and resume. getTopActivity reads the list's last entry, and only
 * when the list is empty does it scan the framework's ActivityThread by reflection for a record
 * that is not paused.
 */
package com.mivefen.student.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ActivityManageUtils {
    /**
     * Holds strong references in creation order, and each entry stays until its
     * onActivityDestroyed. The last element is therefore the most recently created Activity still
     * alive, which is not necessarily the resumed one.
     */
    public static LinkedList<Activity> sActivityList = new LinkedList<>();

    private ActivityManageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressLint("StaticFieldLeak")
    private static  Application sApplication;
    public static void init(@NonNull final Application app) {
        sApplication = app;
        sApplication.registerActivityLifecycleCallbacks(mCallbacks);

    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApp() {
        if (sApplication != null) return sApplication;
        throw new NullPointerException("u should init first");
    }


    public static Context getTopActivityOrApp() {
        if (isAppForeground()) {
            ContextWrapper topActivity = getTopActivity();
            // Falls back to the Application when no Activity can be found. Once init has run,
            // callers always get a non-null Context.
            return topActivity == null ? getApp() : topActivity;
        } else {
            return getApp();
        }
    }

    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Only the first process reported as IMPORTANCE_FOREGROUND is checked, and the result is
        // true only when its name equals the package name. A null or empty process list gives
        // false.
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info == null || info.size() == 0) return false;
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return aInfo.processName.equals(getApp().getPackageName());
            }
        }
        return false;
    }

    /**
     * Registered once by init. Only create, start, resume and destroy do any work; pause, stop and
     * save-state are ignored.
     */
    private static Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivityList.add(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }
    };

    public static WeakReference<Activity> sTopActivityWeakRef;

    /**
     * Returns the newest created Activity that is not yet destroyed, whatever its visible state.
     * The weak reference is not consulted here.
     */
    public static Activity getTopActivity() {
        if (!sActivityList.isEmpty()) {
            Activity topActivity = sActivityList.getLast();
            if (topActivity != null) {
                return topActivity;
            }
        }
        // using reflection to get the top activity
        try {
            // Reached only when sActivityList is empty, for example before init. Each value of
            // mActivities is a framework record, and the first whose paused field is false is
            // taken as top, cached in the weak reference and returned.
            @SuppressLint("PrivateApi")
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null) return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity topActivity = (Activity) activityField.get(activityRecord);
                    setTopActivityWeakRef(topActivity);
                    return topActivity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Gives null when reflection fails, when the map is null, or when no record is unpaused.
        return null;
    }

    private static void setTopActivityWeakRef(Activity activity) {
        // Replaces the reference only for a different Activity or after the old one was cleared,
        // because equals(null) is false.
        if (sTopActivityWeakRef == null || !activity.equals(sTopActivityWeakRef.get())) {
            sTopActivityWeakRef = new WeakReference<>(activity);
        }
    }
}
