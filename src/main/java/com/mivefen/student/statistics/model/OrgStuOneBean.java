/*
 * Holds one student's summary, which getOrgStuOne delivers as a single bean: account id, code,
 * name, face URL, organisation name, compulsory and optional course counts, a percent and a total
 * duration. It is Serializable, with one getter and setter per field, and no field is computed
 * from another.
 */
package com.mivefen.student.statistics.model;

import java.io.Serializable;

public class OrgStuOneBean implements Serializable{

    private int accountId;
    /**
     * compulsoryNum, finishedCompulsoryNum and unFinishedCompulsoryNum are three independent
     * fields, and nothing here keeps them in step. Setting finished to 3 and unfinished to 2 still
     * leaves getCompulsoryNum returning whatever was last set for it, not 5.
     */
    private int compulsoryNum;
    private String faceUrl;
    private int finishedCompulsoryNum;
    private int optionalNum;
    private String orgName;
    /**
     * percent is an int, so any fraction must already be rounded to a whole number. Nothing here
     * bounds it to 0 to 100 or derives it from the course counts.
     */
    private int percent;
    private String stuCode;
    private String stuName;
    private int totalDuration;
    private int unFinishedCompulsoryNum;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getCompulsoryNum() {
        return compulsoryNum;
    }

    public void setCompulsoryNum(int compulsoryNum) {
        this.compulsoryNum = compulsoryNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getFinishedCompulsoryNum() {
        return finishedCompulsoryNum;
    }

    public void setFinishedCompulsoryNum(int finishedCompulsoryNum) {
        this.finishedCompulsoryNum = finishedCompulsoryNum;
    }

    public int getOptionalNum() {
        return optionalNum;
    }

    public void setOptionalNum(int optionalNum) {
        this.optionalNum = optionalNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getStuCode() {
        return stuCode;
    }

    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getUnFinishedCompulsoryNum() {
        return unFinishedCompulsoryNum;
    }

    public void setUnFinishedCompulsoryNum(int unFinishedCompulsoryNum) {
        this.unFinishedCompulsoryNum = unFinishedCompulsoryNum;
    }
}
