// Stand-in for the Polyv video SDK's IPolyvOnCompletionListener2 (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
