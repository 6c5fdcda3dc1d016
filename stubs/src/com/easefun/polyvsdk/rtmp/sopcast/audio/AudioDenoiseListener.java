// Stand-in for the Polyv RTMP push SDK's AudioDenoiseListener (com.easefun.polyvsdk.rtmp.sopcast.audio), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.audio;

public interface AudioDenoiseListener {
}
