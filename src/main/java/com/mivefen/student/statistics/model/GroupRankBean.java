/*
 * Holds one student's avatar, name and study minutes for a duration ranking, read-only.
 */
package com.mivefen.student.statistics.model;

/**
 * 学员学习时长排行
 */
public class GroupRankBean {

    private String faceUrl;
    private String studentName;
    // 学习时长（分钟）
    private int duration;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getDuration() {
        return duration;
    }

}
