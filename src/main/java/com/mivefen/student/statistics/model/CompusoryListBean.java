/*
 * Holds one organisation's row of a ranking: its id and name, the number of selections, and the
 * average score and progress, both averages as floats.
 */
package com.mivefen.student.statistics.model;

/**
 * 必修课机构排行
 */
public class CompusoryListBean {

    private int orgId;
    private String orgName;
    // 选课人数
    private int selects;
    // 平均分
    private float score;
    // 平均进度（%）
    private float progress;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getSelects() {
        return selects;
    }

    public float getScore() {
        return score;
    }

    public float getProgress() {
        return progress;
    }

}
