// Stand-in for the Polyv RTMP push SDK's CameraConfiguration (com.easefun.polyvsdk.rtmp.sopcast.configuration), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.configuration;

public class CameraConfiguration {
}
