// Stand-in for the Polyv video SDK's IPolyvOnTeaserOutListener (com.easefun.polyvsdk.video.listener); no engine behind it.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserOutListener {
    void onOut(String url);
}
