/*
 * Read-only holder of a live channel's number and stream-pull address. Its fields can be set only
 * reflectively, for example by deserialization.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 直播通道：保利威频道号与网易拉流地址
 */
public class ChannelBean implements Serializable {
    private String channelid;  //保利威频道号
    private String rtmpUrl;    //拉流地址

    public String getChannelid() {
        return channelid;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

}
