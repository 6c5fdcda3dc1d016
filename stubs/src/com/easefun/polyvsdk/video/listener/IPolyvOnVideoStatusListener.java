// Stand-in for the Polyv video SDK's IPolyvOnVideoStatusListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {
    void onStatus(int statusCode);
}
