/*
 * Event object carrying one isFinish flag, set at construction, for a small-video back action.
 */
package com.mivefen.student.video.model;

/**
 * 小视频返回
 */
public class SmallVideoBackEvent {

    public boolean isFinish;

    public SmallVideoBackEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
