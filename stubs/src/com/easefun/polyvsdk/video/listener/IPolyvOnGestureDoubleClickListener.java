// Stand-in for the Polyv video SDK's IPolyvOnGestureDoubleClickListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureDoubleClickListener {
    void callback();
}
