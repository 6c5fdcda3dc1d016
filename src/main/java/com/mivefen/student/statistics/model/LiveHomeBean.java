/*
 * Holds one organisation's ranking row: id, name, rank and enrolment count.
 */
package com.mivefen.student.statistics.model;

/**
 * 直播报名机构排行
 */
public class LiveHomeBean {

    private int orgId;
    private String orgName;
    private int rank;
    // 报名人数
    private String entryNum;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getRank() {
        return rank;
    }

    public String getEntryNum() {
        return entryNum;
    }

}
