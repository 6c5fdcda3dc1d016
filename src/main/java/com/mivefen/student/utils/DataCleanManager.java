/*
 * Measures and empties the app's internal cache folder, and also the external one when external
 * storage is mounted. getTotalCacheSize sums the file lengths recursively through getFolderSize
 * and passes the total to getFormatSize. clearAllCache empties both folders through deleteDir,
 * which recurses into subfolders.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理：the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, as "0K", "12.5KB", "3.2MB", ...
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // If external storage is not mounted, only the internal cache is counted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Empties both cache folders; true when nothing is left in them.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Non-short-circuit &= still clears the external folder after an internal failure, and
            // the result is false if either folder fails.
            cleared &= deleteDir(context.getExternalCacheDir());
        }
        return cleared;
    }

    /**
     * Deletes what the folder holds, keeping the folder itself.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // A null path or one that is not a folder counts as already cleared.
            return true;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean cleared = true;
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied before its own delete, because File.delete fails on a
                // non-empty directory.
                cleared &= deleteDir(child);
            }
            cleared &= child.delete();
        }
        return cleared;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file, or a folder whose listing fails, contributes its own length.
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Each step divides by 1024 and returns the first unit below 1024, rounded half-up to 2
     * places. For example, 1536 bytes gives "1.50KB", and anything under 1024 bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
