/*
 * Serializable bean for one account entry: fifteen private fields, each exposed through a getter
 * and setter pair that stores or returns the value untouched, with no validation, defaults or
 * derived values. Unset String fields read back as null and unset numbers as 0.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape; adding, removing or
 * renaming any field changes it.
 */
public class MyFollowInfo implements Serializable{

    private int accountId;
    private String accountName;
    private int courseCount;
    /**
     * The only long field; its setter also takes a long, so values beyond the int range survive a
     * round trip.
     */
    private long createTime;
    private int dynamicCount;
    private String faceUrl;
    private int followCount;
    /**
     * Held as an int rather than a boolean: any value the caller sets is kept, and nothing here
     * maps it to true or false.
     */
    private int isFollow;
    private int liveCount;
    private String picture;
    private String self;
    /**
     * smallVideo is an int while video is a String; no code here links the two.
     */
    private int smallVideo;
    /**
     * Any int is accepted; no allowed set of status values is enforced in this class.
     */
    private int status;
    private String titleIcon;
    private String video;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * JavaBean introspection reads getIsFollow as a property named isFollow, because the getter
     * keeps the get prefix for an int field.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public int getSmallVideo() {
        return smallVideo;
    }

    public void setSmallVideo(int smallVideo) {
        this.smallVideo = smallVideo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
