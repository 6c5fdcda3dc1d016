package com.mivefen.student.video.model;

/**
 * 视频详情
 */
public class VideoDetailEvent {
}
