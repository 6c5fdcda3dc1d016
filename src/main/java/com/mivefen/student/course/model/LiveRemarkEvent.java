/*
 * Pairs a LiveRemarks object with an int position in public fields, which its constructor stores
 * unchanged.
 */
package com.mivefen.student.course.model;

/**
 * 直播试听资咨更新事件
 */
public class LiveRemarkEvent {

    public LiveRemarkEvent(LiveRemarks myRemarksInfo, int position) {
        this.myRemarksInfo = myRemarksInfo;
        this.position = position;
    }

    public LiveRemarks myRemarksInfo;
    public int position;

}
