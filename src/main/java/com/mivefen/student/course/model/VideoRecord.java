/*
 * Public-field record of playback data: two int ids, a current time, two positions and an account
 * string, with no logic.
 */
package com.mivefen.student.course.model;

/**
 * 播放数据记录
 */
public class VideoRecord
{

    public int cId;
    public int mId;
    public int currentTime;
    public int currentPosition;
    public int itemPosition;

    public String account;

}
