/*
 * Downloads a file through the system DownloadManager into the public "download" directory, then
 * waits for the completion broadcast. When it arrives, the code looks up that download by its
 * stored id and either opens the finished file or shows a failure toast. download must run first,
 * since it sets the manager, the download id and the file name that checkStatus reads.
 * unregisterReceiver undoes the registration made by download, and the context is reached through
 * a SoftReference on every use.
 */
package com.mivefen.student.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.mivefen.student.widget.ToastCompat;

import java.io.File;
import java.lang.ref.SoftReference;

public final class FileDownloadUtil {
    private SoftReference<Context> mReference;
    private DownloadManager dManager;
    /**
     * Id returned by enqueue; checkStatus filters its query by it, so only the latest download
     * started by this instance is examined.
     */
    private long refernece;
    /**
     * File name cut from the url, reused by checkStatus to rebuild the path of the finished file.
     */
    private String APK_NAME;
    /**
     * Set after registerReceiver so that unregisterReceiver only unregisters when a registration
     * was made.
     */
    private boolean isRegister;

    public FileDownloadUtil(Context base) {
        mReference = new SoftReference<>(base);
    }

    public void download(String url) {
        // Takes everything after the last slash, e.g. a url ending in /files/app.apk gives
        // app.apk; with no slash, lastIndexOf gives -1 and the whole url becomes the name.
        APK_NAME = url.substring(url.lastIndexOf("/")+1);

        if (AppUtils.isSdCardExist()) {
            DownloadManager.Request down = new DownloadManager.Request(
                    Uri.parse(url));
            down.setDestinationInExternalPublicDir(
                    "download", APK_NAME);// 保存的位置
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);// 网络状态 2G 3G WIFI
            // 设置通知栏属性 显示在通知栏，下载完成后仍保留通知
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            down.setMimeType("application/vnd.android.package-archive");
            down.allowScanningByMediaScanner();// 声明媒体扫描器可以扫描该资源，使其可以在ContentProvider媒体图库中可见
            down.setVisibleInDownloadsUi(true);// 显示在下载目录
            dManager = (DownloadManager) mReference.get().getSystemService(
                    Context.DOWNLOAD_SERVICE);
            // enqueue starts the download asynchronously and returns the id that checkStatus later
            // queries.
            refernece = dManager.enqueue(down);
            // The filter matches every download-complete broadcast in the system; checkStatus
            // narrows that to this download through the stored id.
            mReference.get().registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            isRegister = true;
        } else {
            ToastCompat.show(mReference.get(), "未检测到SD卡", Toast.LENGTH_LONG);
        }
    }

    /**
     * Ignores the intent's extras and relies on the id stored by download, so it reports on the
     * most recent enqueue.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(refernece);
        Cursor c = dManager.query(query);
        // moveToFirst is false when no row matches the id, and then nothing is shown; the cursor
        // is closed in both cases.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Rebuilds the path from the same public "download" directory and name that
                    // were passed to setDestinationInExternalPublicDir.
                    File apkFile = new File(Environment.getExternalStoragePublicDirectory(
                            "download"), APK_NAME);
                    OpenFileUtil.openFile(mReference.get(), apkFile.getAbsolutePath());
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mReference.get(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }

    /**
     * Repeated calls unregister only once, because isRegister is cleared after the first.
     */
    public void unregisterReceiver() {
        if (isRegister){
            if (receiver != null){
                mReference.get().unregisterReceiver(receiver);
            }
            isRegister = false;
        }
    }
}
