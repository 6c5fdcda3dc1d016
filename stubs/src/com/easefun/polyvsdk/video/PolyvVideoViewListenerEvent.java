// Stand-in for the Polyv video SDK's listener registration interface
// (com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent), implemented by the stand-in video views.
package com.easefun.polyvsdk.video;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2;

public interface PolyvVideoViewListenerEvent {
    void setOnPreparedListener(IPolyvOnPreparedListener2 listener);

    void setOnInfoListener(IPolyvOnInfoListener2 listener);

    void setOnCompletionListener(IPolyvOnCompletionListener2 listener);

    void setOnVideoSizeChangedListener(IPolyvOnVideoSizeChangedListener2 listener);
}
