// Stand-in for the Polyv video SDK's IPolyvOnGestureSwipeLeftListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    /** seconds: the step of this swipe; end: the finger has left the screen. */
    void callback(boolean start, int seconds, boolean end);
}
