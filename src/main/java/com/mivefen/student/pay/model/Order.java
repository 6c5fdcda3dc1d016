/*
 * Holds one recharge order. Four fields are private with getters and no setters, while orderTime
 * is public with no getter, so callers read the field directly.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 充值订单
 */
public class Order implements Serializable {

    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 金额（元）
     */
    private int amount;
    /**
     * 学币数
     */
    private int credits;
    /**
     * 下单时间（毫秒）
     */
    public long orderTime;
    /**
     * 状态：1 未付款 2 已付款
     */
    private int status;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getAmount() {
        return amount;
    }

    public int getCredits() {
        return credits;
    }

    public int getStatus() {
        return status;
    }
}
