// Stand-in for the Polyv RTMP push SDK's FocusPieRing (com.easefun.polyvsdk.rtmp.sopcast.camera.focus), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.camera.focus;

public class FocusPieRing {
}
