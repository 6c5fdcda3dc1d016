/*
 * Holds one resume: its id and title, the owner's name, phone, desired post, work place and
 * avatar, a default marker, and an uploaded file's url, name and upload time. isDefault is the
 * only field with a setter, so the default marker is the one value that can change after the
 * object is filled; uploadTime is kept as text rather than as a timestamp.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 简历
 */
public class JianLiBean implements Serializable {
    private int id;
    private String resumeName;
    private String userName;
    private String phone;
    private String post;
    private String workPlace;
    private String faceUrl;
    private int isDefault; //0 否 1 默认简历
    private String resumeUrl;
    private String fileName;
    private String uploadTime;

    public int getId() {
        return id;
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPost() {
        return post;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Stores whatever int it is given, without checking it.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getResumeUrl() {
        return resumeUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUploadTime() {
        return uploadTime;
    }
}
