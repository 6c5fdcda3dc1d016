/*
 * Holds one comment with fixed author and text fields that have getters only, plus four fields
 * (thumb count, own-thumb flag, reply count and reply list) that also have setters, so those four
 * can be changed in place on an existing instance.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a dynamic, with its first replies.
 */
public class RemarksInfo implements Serializable {

    private int id;
    private int accountId;
    private String nickName;
    private String faceUrl;
    private int rechargeVip;
    private int uLevel;
    private String comment;
    private long createTime;
    private int thumbNumber;
    /**
     * Set apart from thumbNumber; changing one does not adjust the other.
     */
    private int isThumbUp;
    /**
     * Stored apart from replys, so it can differ from the list's size; setReplys does not update
     * it.
     */
    private int replyCount;
    /**
     * Held by reference: getReplys returns and setReplys stores the same list object, so changes
     * to it are seen through this instance.
     */
    private List<ReplyInfo> replys;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRechargeVip() {
        return rechargeVip;
    }

    public int getuLevel() {
        return uLevel;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<ReplyInfo> getReplys() {
        return replys;
    }

    public void setReplys(List<ReplyInfo> replys) {
        this.replys = replys;
    }
}
