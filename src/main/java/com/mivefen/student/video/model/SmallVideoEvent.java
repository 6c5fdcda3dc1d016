/*
 * Event object carrying one int, isAdapterView, set at construction.
 */
package com.mivefen.student.video.model;

/**
 * 小视频
 */
public class SmallVideoEvent {

    public int isAdapterView;

    public SmallVideoEvent(int isAdapterView) {
        this.isAdapterView = isAdapterView;
    }
}
