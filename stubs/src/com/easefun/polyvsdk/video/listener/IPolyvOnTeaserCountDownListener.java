// Stand-in for the Polyv video SDK's IPolyvOnTeaserCountDownListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserCountDownListener {
    void onEnd();
}
