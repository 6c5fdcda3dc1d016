/*
 * Serializable holder pairing an id, title and image string with a list of DownloadInfo entries,
 * exposed through plain getters and setters.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.course.model.DownloadInfo;

import java.io.Serializable;
import java.util.List;

public class DownloadBean implements Serializable{
    private String cId;
    private String cTitle;
    private String imageUrl;

    /**
     * Serializing this bean also writes this list, so the list and every element must be
     * serializable or writing fails.
     */
    private List<DownloadInfo> dirs;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Returns the stored list itself, so caller edits change this bean.
     */
    public List<DownloadInfo> getDirs() {
        return dirs;
    }

    public void setDirs(List<DownloadInfo> dirs) {
        this.dirs = dirs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

}
