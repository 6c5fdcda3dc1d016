// Stand-in for the Polyv video SDK's IPolyvOnVideoTimeoutListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoTimeoutListener {
    void onBufferTimeout(int extra, int bitrate);
}
