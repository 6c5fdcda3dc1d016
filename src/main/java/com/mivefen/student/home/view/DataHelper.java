package com.mivefen.student.home.view;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache directories for image loading.
 */
public class DataHelper {

    /**
     * The app's external cache directory when external storage is mounted, otherwise its internal
     * cache directory.
     */
    public static File getCacheFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalCacheDir();
            // getExternalCacheDir can return null even when storage is mounted, so fall back to
            // the internal cache.
            if (file != null) {
                return file;
            }
        }
        return context.getCacheDir();
    }

    /**
     * Creates the directory and its parents when missing, and returns it.
     */
    public static File makeDirs(File file) {
        if (!file.exists()) {
            // The mkdirs result is ignored, so the returned directory may still not exist if
            // creation failed.
            file.mkdirs();
        }
        return file;
    }
}
