// Stand-in for the Polyv video SDK's downloader (com.easefun.polyvsdk.PolyvDownloader).
// There is no video server behind it: start() marks the download as running and then reports a
// failure to the listener on the main thread; no file is ever written.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener listener;
    private boolean downloading;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!downloading) {
                    return;
                }
                downloading = false;
                if (listener != null) {
                    listener.onDownloadFail(new PolyvDownloaderErrorReason(
                            "no video server for vid " + vid + " at bit rate " + bitrate));
                }
            }
        });
    }

    /** Stops a running download; its failure is then not reported. */
    public void stop() {
        downloading = false;
    }

    /** Stops a running download; the stand-in keeps no file, so there is nothing to delete. */
    public void deleteVideo() {
        stop();
    }
}
