/*
 * Holds one order of the user as read-only data: the order number, product type and status, the
 * object it refers to, display text and picture, price, and creation time.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One order of the user; type is the product kind, status 0 unpaid, 1 paid, -1 cancelled; price in fen.
 */
public class MyOrderInfo implements Serializable {
    private String orderNo;
    private int type;
    /**
     * The codes 0, 1 and -1 come from the class comment; this class does not enforce them.
     */
    private int status;
    private int objectId;
    private String content;
    private String username;
    private String picture;
    /**
     * The price is in fen, so 1990 is 19.90 yuan. Divide by 100 only when displaying it.
     */
    private int price;
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getPicture() {
        return picture;
    }

    public int getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }
}
