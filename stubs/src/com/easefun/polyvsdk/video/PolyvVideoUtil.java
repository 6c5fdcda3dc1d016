// Stand-in for the Polyv video SDK's video helpers (com.easefun.polyvsdk.video.PolyvVideoUtil).
package com.easefun.polyvsdk.video;

public class PolyvVideoUtil {

    /** Result of a local-copy check. */
    public static class LocalVideoCheck {
        private final boolean hasLocalVideo;

        LocalVideoCheck(boolean hasLocalVideo) {
            this.hasLocalVideo = hasLocalVideo;
        }

        public boolean hasLocalVideo() {
            return hasLocalVideo;
        }
    }

    /**
     * The stand-in PolyvDownloader never writes a file, so no vid has a local copy at any bit
     * rate.
     */
    public static LocalVideoCheck validateLocalVideo(String vid, int bitrate) {
        return new LocalVideoCheck(false);
    }

    public static LocalVideoCheck validateLocalVideo(String vid) {
        return validateLocalVideo(vid, 0);
    }
}
