/*
 * Describes one live course as read-only data: its id and name, type and owner, two images,
 * teacher, enrolment against total size, and start time.
 */
package com.mivefen.student.statistics.model;

/**
 * 机构直播课
 */
public class OrgLiveCoursesBean {

    private int courseId;
    private String courseName;
    // 课程类型，"4" 为机构课
    private String courseType;
    private int ownerId;
    private String thumImage;
    /**
     * Kept apart from thumImage; this class stores both images without relating them.
     */
    private String image;
    private String teacher;
    // 报名人数
    private int enterNumber;
    // 总人数
    private int sumNumber;
    /**
     * Kept as text, so any parsing or formatting of the start time is left to the code that reads
     * it.
     */
    private String startTime;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getThumImage() {
        return thumImage;
    }

    public String getImage() {
        return image;
    }

    public String getTeacher() {
        return teacher;
    }

    public int getEnterNumber() {
        return enterNumber;
    }

    public int getSumNumber() {
        return sumNumber;
    }

    public String getStartTime() {
        return startTime;
    }

}
