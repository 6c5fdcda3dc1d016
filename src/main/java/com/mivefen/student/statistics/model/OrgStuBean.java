/*
 * Holds one organisation row of the list that getOrgStuList delivers: id, name, logo, relation
 * type, average duration and a student count. It is a mutable bean with the implicit no-argument
 * constructor and a getter and setter per field, and it is not Serializable.
 */
package com.mivefen.student.statistics.model;

public class OrgStuBean{
    private int avgDuration;
    private String logo;
    private int orgId;
    private String orgName;
    private int relationType;
    /**
     * The student count is named stuNum here but studentNumber in CompanyRankBean and OrgRankBean,
     * so code copying between these types has to map the field by hand.
     */
    private int stuNum;

    public int getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(int avgDuration) {
        this.avgDuration = avgDuration;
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

    public int getStuNum() {
        return stuNum;
    }

    public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
    }
}
