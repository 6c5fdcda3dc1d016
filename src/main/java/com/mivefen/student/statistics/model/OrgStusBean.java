/*
 * Holds one student row of the list that getOrgStusList delivers: account id, code, name, face
 * URL, compulsory and optional course counts and total duration. It is a mutable bean with the
 * implicit no-argument constructor and a getter and setter per field, and it is not Serializable.
 */
package com.mivefen.student.statistics.model;

public class OrgStusBean{

    /**
     * These fields are a subset of those in OrgStuOneBean, which adds the organisation name,
     * percent and the finished and unfinished compulsory counts. No conversion between the two
     * types is provided, so moving data across means copying each field.
     */
    private int accountId;
    private int compulsoryNum;
    private String faceUrl;
    private int optionalNum;
    private String stuCode;
    private String stuName;
    private int totalDuration;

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

    public int getOptionalNum() {
        return optionalNum;
    }

    public void setOptionalNum(int optionalNum) {
        this.optionalNum = optionalNum;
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
}
