package com.mivefen.student.video.model;

/**
 * 视频
 */
public class VideoListEvent {
}
