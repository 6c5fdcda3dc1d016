package com.mivefen.student.video.model;

/**
 * 视频控制器返回
 */
public class ControllerBackEvent {
}
