// Stand-in for the Polyv video SDK's IPolyvOnGestureClickListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
