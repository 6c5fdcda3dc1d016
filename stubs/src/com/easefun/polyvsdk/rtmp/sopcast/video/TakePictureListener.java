// Stand-in for the Polyv RTMP push SDK's TakePictureListener (com.easefun.polyvsdk.rtmp.sopcast.video), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.video;

public interface TakePictureListener {
}
