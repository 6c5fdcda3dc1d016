/*
 * Holds one public int isAdapterView, set by its only constructor.
 */
package com.mivefen.student.home.model;

public class VideoEvent {
    //isAdapterView 播放器真正附着的
    public int isAdapterView;

    public VideoEvent(int isAdapterView) {
        this.isAdapterView = isAdapterView;
    }
}
