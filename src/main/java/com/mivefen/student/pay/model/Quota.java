/*
 * A read-only quota purchase order exposing its order number, float amount and member count
 * through getters only, with no setters or constructor.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 名额购买订单
 */
public class Quota implements Serializable {

    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 金额（元）
     */
    private float amount;
    /**
     * 名额数
     */
    private int memberCount;

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getAmount() {
        return amount;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
