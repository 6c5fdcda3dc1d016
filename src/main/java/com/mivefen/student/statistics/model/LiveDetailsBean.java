/*
 * Holds one enrolled student's name and enrolment time, with the time kept as text.
 */
package com.mivefen.student.statistics.model;

/**
 * 直播报名学员
 */
public class LiveDetailsBean {

    private String userName;
    // 报名时间
    private String enterTime;

    public String getUserName() {
        return userName;
    }

    public String getEnterTime() {
        return enterTime;
    }

}
