/*
 * Serializable bean with getters and setters only. It holds two separate int status fields (status
 * and wikeStatus), three strings (liveDetailUrl, faceUrl, teacher), an int id, a title and a long
 * startTime. Nothing links the fields, so each one holds only what was last set.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;

public class WeiCourse implements Serializable {

    private int status;

    private  String liveDetailUrl;

    private String faceUrl;

    private String teacher;

    private int cId;
    private String cTitle;
    private long startTime;
    /**
     * Independent of status; setting one never changes the other.
     */
    private int wikeStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLiveDetailUrl() {
        return liveDetailUrl;
    }

    public void setLiveDetailUrl(String liveDetailUrl) {
        this.liveDetailUrl = liveDetailUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getWikeStatus() {
        return wikeStatus;
    }

    public void setWikeStatus(int wikeStatus) {
        this.wikeStatus = wikeStatus;
    }
}
