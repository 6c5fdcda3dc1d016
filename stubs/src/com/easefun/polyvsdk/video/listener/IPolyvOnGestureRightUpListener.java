// Stand-in for the Polyv video SDK's IPolyvOnGestureRightUpListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean start, boolean end);
}
