// Stand-in for the NetEase live player's storage helper (com.netease.neliveplayer.util.storage.StorageUtil):
// files go under <external storage>/neliveplayer/<kind directory>/.
package com.netease.neliveplayer.util.storage;

import android.os.Environment;

import java.io.File;

public class StorageUtil {
    private static final String ROOT_DIRECTORY = "neliveplayer";

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The full path a file of this name and kind is written to. */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIRECTORY), type.getStoragePath());
        return new File(dir, fileName).getAbsolutePath();
    }
}
