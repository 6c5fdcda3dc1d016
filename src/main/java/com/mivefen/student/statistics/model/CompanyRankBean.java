/*
 * Holds one row of the ranking list that getCompanyRank delivers: organisation id, name and logo,
 * average duration with its rank position, relation type and student count. It is a mutable bean
 * with a no-argument constructor and one getter and setter per field, and it implements
 * Serializable.
 */
package com.mivefen.student.statistics.model;

import java.io.Serializable;

public class CompanyRankBean implements Serializable{
    private int avgDuration;
    /**
     * avgDurationRank is stored apart from avgDuration. Nothing here derives one from the other,
     * so setting either leaves the other as it was.
     */
    private int avgDurationRank;
    private String logo;
    private int orgId;
    private String orgName;
    private int relationType;
    private int studentNumber;

    public CompanyRankBean() {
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
