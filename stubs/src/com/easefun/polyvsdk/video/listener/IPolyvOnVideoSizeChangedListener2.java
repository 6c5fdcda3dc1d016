// Stand-in for the Polyv video SDK's IPolyvOnVideoSizeChangedListener2 (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSizeChangedListener2 {
    void onVideoSizeChanged(int videoWidth, int videoHeight, int viewWidth, int viewHeight);
}
