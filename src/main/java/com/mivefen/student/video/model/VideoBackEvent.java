/*
 * Event object carrying one isFinish flag for a video back action.
 */
package com.mivefen.student.video.model;

/**
 * 视频播放返回
 */
public class VideoBackEvent {

    public boolean isFinish;

    public VideoBackEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
