// Stand-in for the Polyv RTMP push SDK's RtmpPacker (com.easefun.polyvsdk.rtmp.sopcast.stream.packer), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.stream.packer;

public class RtmpPacker {
}
