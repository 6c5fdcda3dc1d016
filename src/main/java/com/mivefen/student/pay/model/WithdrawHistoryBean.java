/*
 * A read-only withdrawal record. amount is a long count of fen, so 12345 displays as 123.45 after
 * dividing by 100; status is a plain int, and no value is rejected.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawHistoryBean implements Serializable {

    /**
     * 银行图标地址
     */
    private String bankUrl;
    /**
     * 申请时间（毫秒）
     */
    private long createTime;
    /**
     * 金额（分）
     */
    private long amount;
    /**
     * 状态：1 转账中 2 已到账 3 转账失败
     */
    private int status;

    public String getBankUrl() {
        return bankUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
