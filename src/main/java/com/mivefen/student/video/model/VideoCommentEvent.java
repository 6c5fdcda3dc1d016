/*
 * Event object carrying one int type, set at construction.
 */
package com.mivefen.student.video.model;

/**
 * 视频评论
 */
public class VideoCommentEvent {

    public int type;

    public VideoCommentEvent(int type) {
        this.type = type;
    }
}
