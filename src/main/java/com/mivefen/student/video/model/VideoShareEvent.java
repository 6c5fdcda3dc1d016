package com.mivefen.student.video.model;

/**
 * 视频分享
 */
public class VideoShareEvent {
}
