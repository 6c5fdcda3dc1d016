/*
 * Holds one buyer row of a commission detail, exposed through getters only, so an object not
 * filled by deserialization keeps null strings and zero numbers.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One buyer row of a product's commission detail; amounts in fen.
 */
public class CommissionDetailInfo implements Serializable {
    private String faceUrl;
    private String nickName;
    private long createTime;
    /**
     * An int count of fen tops out at Integer.MAX_VALUE, about 21 million yuan.
     */
    private int price;
    private int commission;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPrice() {
        return price;
    }

    public int getCommission() {
        return commission;
    }
}
