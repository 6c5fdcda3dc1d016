// Stand-in for xUtils 2 view injection (com.lidroid.xutils.ViewUtils): fills @ViewInject
// fields with findViewById and sets @OnClick methods as click listeners, by reflection,
// over the holder's class and its superclasses up to the framework classes.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /** Injects an activity's fields and click methods from its content view. */
    public static void inject(Activity activity) {
        injectObject(activity, new ViewFinder(activity, null));
    }

    /** Injects a holder (fragment, dialog, view holder, ...) from the given view. */
    public static void inject(Object handler, View view) {
        injectObject(handler, new ViewFinder(null, view));
    }

    private static void injectObject(Object handler, ViewFinder finder) {
        Class<?> clazz = handler.getClass();
        while (clazz != null && !isFrameworkClass(clazz)) {
            injectFields(handler, clazz, finder);
            injectMethods(handler, clazz, finder);
            clazz = clazz.getSuperclass();
        }
    }

    private static boolean isFrameworkClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static void injectFields(Object handler, Class<?> clazz, ViewFinder finder) {
        for (Field field : clazz.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = finder.findViewById(viewInject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // Like xUtils, a field that cannot take the view is logged and left as it was.
                Log.e(TAG, "ViewInject failed for " + clazz.getName() + "." + field.getName(), e);
            }
        }
    }

    private static void injectMethods(final Object handler, Class<?> clazz, ViewFinder finder) {
        for (final Method method : clazz.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = finder.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(handler, method, v);
                    }
                });
            }
        }
    }

    private static void invoke(Object handler, Method method, View view) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, view);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /** Looks views up in an activity's window or under a given view. */
    private static class ViewFinder {
        private final Activity activity;
        private final View view;

        ViewFinder(Activity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        View findViewById(int id) {
            if (activity != null) {
                return activity.findViewById(id);
            }
            return view == null ? null : view.findViewById(id);
        }
    }
}
