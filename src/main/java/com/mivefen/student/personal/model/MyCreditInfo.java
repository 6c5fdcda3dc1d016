package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One balance or credit record; the type code tells the reason, price is the amount.
 */
public class MyCreditInfo implements Serializable {
    /**
     * A whole int with no unit conversion here; callers format it for display.
     */
    private int price;
    private int type;
    private String reason;
    private long createTime;

    public int getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public long getCreateTime() {
        return createTime;
    }
}
