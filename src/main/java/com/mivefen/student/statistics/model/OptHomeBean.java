package com.mivefen.student.statistics.model;

/**
 * 机构选修排行
 */
public class OptHomeBean {

    private int orgId;
    private String orgName;
    private int rank;
    // 人均选修数
    private float avgCount;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getRank() {
        return rank;
    }

    public float getAvgCount() {
        return avgCount;
    }

    /**
     * Set on the client for the user's own organisation, to keep its row highlighted.
     */
    private boolean showBackground;

    /**
     * Not in the data, so it is false on every parsed row; set it again after each load.
     */
    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }
}
