/*
 * Read-only value holder for one reply; unlike RemarksInfo it declares no setters, so a reply
 * cannot be changed in place and each getter returns its field as held.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class ReplyInfo implements Serializable {

    private int id;
    private int accountId;
    private String nickName;
    private String faceUrl;
    private int rechargeVip;
    /**
     * A raw long, not converted here, like createTime in RemarksInfo.
     */
    private long replyTime;
    private String beNickName;
    private String replyContext;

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

    public long getReplyTime() {
        return replyTime;
    }

    public String getBeNickName() {
        return beNickName;
    }

    public String getReplyContext() {
        return replyContext;
    }
}
