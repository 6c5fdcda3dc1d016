/*
 * Read-only header data for the organisation statistics home page: logo address, organisation name
 * and credit count.
 */
package com.mivefen.student.statistics.model;

/**
 * 机构学习统计首页
 */
public class OrgHomeBean {

    private String logo;
    private String orgName;
    // 学币
    private int credits;

    public String getLogo() {
        return logo;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getCredits() {
        return credits;
    }

}
