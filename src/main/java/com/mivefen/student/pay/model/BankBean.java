/*
 * Holds one bank's id, name and icon address; with no setters or constructor, the fields keep null
 * and 0 unless deserialization or reflection fills them.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 提现银行
 */
public class BankBean implements Serializable {

    private long iD;
    private String bankName;
    /**
     * 银行图标地址
     */
    private String bankUrl;

    public long getiD() {
        return iD;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }
}
