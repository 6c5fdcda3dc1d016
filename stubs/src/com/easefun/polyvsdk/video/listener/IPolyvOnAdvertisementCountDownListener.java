// Stand-in for the Polyv video SDK's IPolyvOnAdvertisementCountDownListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnAdvertisementCountDownListener {
    void onCountDown(int second);

    void onEnd();
}
