/*
 * Holds one lazily created instance for the whole process and starts PolyvDownloader entries by
 * their list position. The context passed in is converted to the application context, but the
 * constructor does not keep it.
 */
package com.mivefen.student.utils;

import android.content.Context;

import com.easefun.polyvsdk.PolyvDownloader;

import java.util.List;

public class MyDownloadHelpler {
    private static MyDownloadHelpler helpler;

    private MyDownloadHelpler(Context context) {

    }

    public static MyDownloadHelpler getInstance(Context context) {
        // Double-checked locking, so the class lock is taken only while no instance exists yet.
        if (helpler == null) {
            synchronized (MyDownloadHelpler.class) {
                if (helpler == null) {
                    helpler = new MyDownloadHelpler(context.getApplicationContext());
                }
            }
        }
        return helpler;
    }

    /**
     * 开始下载
     */
    public void startDownload(List<PolyvDownloader> downloaders, int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        downloaders.get(position).start();
    }

    /**
     * 下载下一条
     */
    public void downloadNext(List<PolyvDownloader> downloaders, int position) {
        // Same as startDownload: the caller chooses which position counts as the next one.
        downloaders.get(position).start();
    }

}
