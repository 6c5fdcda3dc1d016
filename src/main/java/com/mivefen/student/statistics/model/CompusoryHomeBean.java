/*
 * Holds one course row of the list that getCompusoryHome delivers: course id, name and type, a
 * face URL, lesson count, owner id, student count and an upTime value. It is a Serializable
 * mutable bean with a no-argument constructor and a getter and setter for each field.
 */
package com.mivefen.student.statistics.model;

import java.io.Serializable;

public class CompusoryHomeBean implements Serializable {
    /**
     * courseId is an int here, while getCompusoryList takes its courseId as a String, so the value
     * must be converted when it is passed there.
     */
    private int courseId;
    private String courseName;
    private String courseType;
    private String faceUrl;
    private int lessons;
    private int ownerId;
    private int studentNumber;
    /**
     * upTime is the only long field, so it can hold values beyond int range; this class fixes no
     * unit for it.
     */
    private long upTime;

    public CompusoryHomeBean() {
        super();
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }
}
