/*
 * Event object holding one flag for whether the video is prepared.
 */
package com.mivefen.student.video.model;

/**
 * 视频准备完毕
 */
public class PreparedEvent {

    public boolean isPrepared;

    public PreparedEvent(boolean isPrepared) {
        this.isPrepared = isPrepared;
    }
}
