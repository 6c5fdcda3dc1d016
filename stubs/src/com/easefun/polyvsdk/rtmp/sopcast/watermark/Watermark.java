// Stand-in for the Polyv RTMP push SDK's Watermark (com.easefun.polyvsdk.rtmp.sopcast.watermark), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.watermark;

public class Watermark {
}
