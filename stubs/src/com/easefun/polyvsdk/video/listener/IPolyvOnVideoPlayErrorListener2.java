// Stand-in for the Polyv video SDK's IPolyvOnVideoPlayErrorListener2 (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {
    /** playError is one of the PolyvPlayErrorReason codes; returns whether the error was handled. */
    boolean onVideoPlayError(int playError);
}
