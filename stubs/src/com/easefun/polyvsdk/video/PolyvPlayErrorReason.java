// Stand-in for the Polyv video SDK's playback error codes (com.easefun.polyvsdk.video.PolyvPlayErrorReason).
package com.easefun.polyvsdk.video;

public class PolyvPlayErrorReason {
    /** The video id or path was empty. */
    public static final int VID_ERROR = 1;
    /** Local playback was required, or a local path was given, but no such file exists. */
    public static final int LOCAL_VIDEO_NOT_EXIST = 2;

    /** Marks an int that holds one of the codes above. */
    public @interface PlayErrorReason {
    }
}
