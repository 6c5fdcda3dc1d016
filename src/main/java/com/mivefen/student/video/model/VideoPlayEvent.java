/*
 * Event object carrying one flag, isPlay, set at construction.
 */
package com.mivefen.student.video.model;

/**
 * 视频播放
 */
public class VideoPlayEvent {

    public boolean isPlay;

    public VideoPlayEvent(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
