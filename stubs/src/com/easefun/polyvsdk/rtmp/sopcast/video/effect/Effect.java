// Stand-in for the Polyv RTMP push SDK's Effect (com.easefun.polyvsdk.rtmp.sopcast.video.effect), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.video.effect;

public class Effect {
}
