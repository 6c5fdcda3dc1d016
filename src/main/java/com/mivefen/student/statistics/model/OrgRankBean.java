/*
 * Holds one organisation ranking row, delivered as a list by getOrgRank and getMyOrgRank. It has
 * the same seven data fields as CompanyRankBean plus a ShowBackground flag, each with a getter and
 * setter. Unlike CompanyRankBean it does not implement Serializable.
 */
package com.mivefen.student.statistics.model;

/**
 * 机构排名
 */
public class OrgRankBean{
    private int avgDuration;
    private int avgDurationRank;
    private String logo;
    private int orgId;
    private String orgName;
    private int relationType;
    private int studentNumber;
    /**
     * ShowBackground defaults to false and has no counterpart in CompanyRankBean. Its setter
     * assigns it without "this.", which works only because the parameter is spelled
     * showBackground; a parameter named ShowBackground would shadow the field and the assignment
     * would change nothing.
     */
    private boolean ShowBackground;

    public boolean isShowBackground() {
        return ShowBackground;
    }

    public void setShowBackground(boolean showBackground) {
        ShowBackground = showBackground;
    }

    public OrgRankBean() {
        super();
    }

    public int getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(int avgDuration) {
        this.avgDuration = avgDuration;
    }

    public int getAvgDurationRank() {
        return avgDurationRank;
    }

    public void setAvgDurationRank(int avgDurationRank) {
        this.avgDurationRank = avgDurationRank;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
    }
}
