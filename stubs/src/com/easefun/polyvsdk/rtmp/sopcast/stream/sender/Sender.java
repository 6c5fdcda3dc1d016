// Stand-in for the Polyv RTMP push SDK's Sender (com.easefun.polyvsdk.rtmp.sopcast.stream.sender), named as a type by the push
// view classes; there is no camera or streaming engine behind it.
package com.easefun.polyvsdk.rtmp.sopcast.stream.sender;

public interface Sender {
}
