/*
 * Holds a student's results in one course as read-only data: type, owner, image, name, score,
 * minutes studied and percent progress.
 */
package com.mivefen.student.statistics.model;

/**
 * 学员单门课学习情况
 */
public class OrgStuoneDetailBean {

    // 课程类型，"4" 为机构课
    private String courseType;
    private int ownerId;
    private String courseImage;
    private String courseName;
    /**
     * This class gives score no unit or range; it is passed through as stored.
     */
    private int score;
    // 学习时长（分钟）
    private int duration;
    // 进度（%）
    private int progress;

    public String getCourseType() {
        return courseType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

}
