/*
 * Wraps one shared MediaMetadataRetriever. setSource opens a video path and caches its duration
 * string. After that, decodeFrame pulls a bitmap at a given millisecond time and getDuration
 * returns the cached value.
 */
package com.mivefen.student.widget.polyv;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class MediaUtils {

    private MediaUtils() {
    }
    /**
     * Replaced on each setSource call; while still null, decodeFrame returns null.
     */
    private MediaMetadataRetriever retriever;
    private static MediaUtils sMediaUtils;
    /**
     * Milliseconds as the retriever's metadata string; null if the source carries no duration.
     */
    private String duration;

    public static MediaUtils getInstance() {

        if (sMediaUtils == null) {
            sMediaUtils = new MediaUtils();
        }
        return sMediaUtils;
    }

    public void setSource(String videoPath) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath, new HashMap<String, String>());
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }


    //时间以毫秒传入，转换成微秒取帧
    public Bitmap decodeFrame(long time) {
        if (retriever == null) {
            return null;
        }
        // Example: 1500 ms becomes 1,500,000 µs, and OPTION_CLOSEST takes the frame nearest that
        // time rather than only a sync frame.
        Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        if (bitmap != null) return bitmap;
        return null;
    }


    public String getDuration() {
        return duration;
    }
}
