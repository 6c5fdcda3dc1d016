/*
 * Holds one points record and the logistics fields of an exchanged good, all read-only through
 * getters. The flag-like fields have different types: isOrigin is an int, while isShowlogistics is
 * a String.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One points record, with the logistics of an exchanged good.
 */
public class JifenHisotyBean implements Serializable {
    private int isOrigin;
    private int points;
    private String pointsName;
    private long createTime;
    /**
     * This flag is text, not an int like isOrigin, so test it with string comparison, not ==.
     */
    private String isShowlogistics;
    private String logisticsStatus;
    private String logisticsNo;

    public int getIsOrigin() {
        return isOrigin;
    }

    public int getPoints() {
        return points;
    }

    public String getPointsName() {
        return pointsName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIsShowlogistics() {
        return isShowlogistics;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }
}
