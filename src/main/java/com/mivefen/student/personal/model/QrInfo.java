/*
 * Serializable holder of an id, jdStatus, a reason string, two URLs, isEarn, several message
 * counts and resumeNum. Its accessors store and return values as given. The message counts and
 * resumeNum are boxed Integer, so they start as null and may stay null; unboxing a null result
 * into an int throws NullPointerException, whereas the int fields default to 0. isEarn is public,
 * so code can change it without going through its setter.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

public class QrInfo implements Serializable {
    private int id;
    private int jdStatus;
    /**
     * A plain string; this class enforces no link between it and jdStatus.
     */
    private String reason;
    /**
     * qrUrl and recruitUrl are separate strings, and neither is checked or derived from the other.
     */
    private String qrUrl;
    private String recruitUrl;
    public int isEarn;
    /**
     * Each Integer count is independent, and nothing here sums the per-kind counts into
     * newMsgCount.
     */
    private Integer newMsgCount;
    private Integer newSystemMsgCount;
    private Integer newRemarksMsgCount;
    private Integer newThumbUpsMsgCount;
    private Integer newFollowsMsgCount;
    private Integer newPersonalMsgCount;
    private Integer resumeNum;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getJdStatus() {
        return jdStatus;
    }

    public void setJdStatus(int jdStatus) {
        this.jdStatus = jdStatus;
    }

    public int getIsEarn() {
        return isEarn;
    }

    public void setIsEarn(int isEarn) {
        this.isEarn = isEarn;
    }

    public String getRecruitUrl() {
        return recruitUrl;
    }

    public void setRecruitUrl(String recruitUrl) {
        this.recruitUrl = recruitUrl;
    }

    public Integer getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(Integer newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public Integer getNewSystemMsgCount() {
        return newSystemMsgCount;
    }

    public void setNewSystemMsgCount(Integer newSystemMsgCount) {
        this.newSystemMsgCount = newSystemMsgCount;
    }

    public Integer getNewRemarksMsgCount() {
        return newRemarksMsgCount;
    }

    public void setNewRemarksMsgCount(Integer newRemarksMsgCount) {
        this.newRemarksMsgCount = newRemarksMsgCount;
    }

    public Integer getNewThumbUpsMsgCount() {
        return newThumbUpsMsgCount;
    }

    public void setNewThumbUpsMsgCount(Integer newThumbUpsMsgCount) {
        this.newThumbUpsMsgCount = newThumbUpsMsgCount;
    }

    public Integer getNewFollowsMsgCount() {
        return newFollowsMsgCount;
    }

    public void setNewFollowsMsgCount(Integer newFollowsMsgCount) {
        this.newFollowsMsgCount = newFollowsMsgCount;
    }

    public Integer getNewPersonalMsgCount() {
        return newPersonalMsgCount;
    }

    public void setNewPersonalMsgCount(Integer newPersonalMsgCount) {
        this.newPersonalMsgCount = newPersonalMsgCount;
    }

    public Integer getResumeNum() {
        return resumeNum;
    }

    public void setResumeNum(Integer resumeNum) {
        this.resumeNum = resumeNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
