// Stand-in for the Polyv RTMP push SDK's CameraData (com.easefun.polyvsdk.rtmp.sopcast.camera), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.camera;

public class CameraData {
}
