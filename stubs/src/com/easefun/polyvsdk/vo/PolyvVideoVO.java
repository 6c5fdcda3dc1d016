// Stand-in for the Polyv video SDK's loaded-video information (com.easefun.polyvsdk.vo.PolyvVideoVO):
// the stand-in player returns one from getVideo() while a vid is loaded.
package com.easefun.polyvsdk.vo;

public class PolyvVideoVO {
    private final String vid;

    public PolyvVideoVO(String vid) {
        this.vid = vid;
    }
}
