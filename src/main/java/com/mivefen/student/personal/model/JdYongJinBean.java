package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One record of the distribution balance: type 1 income, 2 withdrawal; price in fen.
 */
public class JdYongJinBean implements Serializable {
    /**
     * Fen for both types: 500 is 5 yuan whether the record is income or withdrawal.
     */
    private int price;
    private int type;
    private int status;
    private long createTime;

    public int getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
