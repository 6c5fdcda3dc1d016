// Stand-in for the Polyv RTMP push SDK's LivingStartListener (com.easefun.polyvsdk.rtmp.sopcast.living.listener), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.living.listener;

public interface LivingStartListener {
}
