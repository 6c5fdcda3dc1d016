package com.mivefen.student.live.model;

/**
 * 直播开启/ 结束
 */

public class LiveStatusEvent {
}
