/*
 * Serializable holder for two lists, one of WikeClass and one of LiveTopics. Both are null until
 * set, and serializing the holder also serializes every element held.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.live.model.WikeClass;

import java.io.Serializable;
import java.util.List;

public class WikeLiveInfo implements Serializable {

    private List<WikeClass> live;
    private List<LiveTopics> liveTopics;

    public List<WikeClass> getLive() {
        return live;
    }

    public void setLive(List<WikeClass> live) {
        this.live = live;
    }

    public List<LiveTopics> getLiveTopics() {
        return liveTopics;
    }

    public void setLiveTopics(List<LiveTopics> liveTopics) {
        this.liveTopics = liveTopics;
    }

}
