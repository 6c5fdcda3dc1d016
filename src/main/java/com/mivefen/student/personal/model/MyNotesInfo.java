/*
 * Serializable record of one note entry: course image and title, content, face URL, reply details
 * and thumbs-up data. Each field has a getter and setter that pass values through untouched.
 * String fields stay null and numeric fields stay 0 until set.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

public class MyNotesInfo implements Serializable {

    /**
     * remarkTime is the only long field; the class does not fix its unit.
     */
    private long remarkTime;
    private String cImage;
    private String cTitle;
    private String content;
    private String faceUrl;
    /**
     * isWike, replyType, thumbType and type are raw ints with no range check, so any int value is
     * accepted.
     */
    private int isWike;
    /**
     * objectId and replyAccountId are plain ints, and nothing here checks them against each other
     * or against any other field.
     */
    private int objectId;
    /**
     * The reply fields are set independently of content, so setting one reply field neither fills
     * in nor clears the others.
     */
    private int replyAccountId;
    private String replyContent;
    private String replyName;
    private int replyType;
    private String teacher;
    /**
     * thumbType and thumbsUpNumber are stored separately; no code here updates the count when the
     * type changes.
     */
    private int thumbType;
    private int thumbsUpNumber;
    private int type;

    public long getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(long remarkTime) {
        this.remarkTime = remarkTime;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getReplyAccountId() {
        return replyAccountId;
    }

    public void setReplyAccountId(int replyAccountId) {
        this.replyAccountId = replyAccountId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getThumbType() {
        return thumbType;
    }

    public void setThumbType(int thumbType) {
        this.thumbType = thumbType;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
