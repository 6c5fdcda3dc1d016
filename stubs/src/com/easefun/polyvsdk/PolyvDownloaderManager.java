// Stand-in for the Polyv video SDK's downloader registry (com.easefun.polyvsdk.PolyvDownloaderManager):
// one shared PolyvDownloader per vid and bit rate.
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    private static String key(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.get(key(vid, bitrate));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key(vid, bitrate), downloader);
        }
        return downloader;
    }

    /** Drops the shared downloader of this vid and bit rate and hands it back (a new one if none). */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.remove(key(vid, bitrate));
        return downloader != null ? downloader : new PolyvDownloader(vid, bitrate);
    }
}
