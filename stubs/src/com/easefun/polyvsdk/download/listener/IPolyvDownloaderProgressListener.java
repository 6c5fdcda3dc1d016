// Stand-in for the Polyv video SDK's download progress listener
// (com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener).
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener {
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
