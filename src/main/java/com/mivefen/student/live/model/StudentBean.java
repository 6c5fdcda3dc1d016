/*
 * One student row in the live room's mute list, with id, nickname and mute status.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 直播间学员：禁言列表的一行
 */
public class StudentBean implements Serializable {
    private int id;
    private String nickname;
    private int status;  //0 正常   1 禁言

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so the mute status can change after loading, for example from 0 to 1 on
     * mute.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
