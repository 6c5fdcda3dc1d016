/*
 * Read-only value holder for one message entry; it declares no setters or constructor, so each
 * getter hands back its field unchanged.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * A talent message: comment, thumb, fan or private letter.
 */
public class MessageInfo implements Serializable {

    private int type;
    private int dynamicId;
    private String nickName;
    private String faceUrl;
    private String comment;
    /**
     * Kept as a raw long; this class applies no unit or format to it.
     */
    private long createTime;
    private String picture;
    private String rightContent;

    public int getType() {
        return type;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPicture() {
        return picture;
    }

    public String getRightContent() {
        return rightContent;
    }
}
