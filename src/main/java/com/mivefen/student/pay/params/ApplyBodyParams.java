/*
 * Carries a withdrawal application to the teacher/addApply path. The constructor copies the
 * amount, account type, bank and account string into public fields without checking them, so
 * callers must validate the values first.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 申请提现
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/addApply")
public class ApplyBodyParams extends BodyParams {
    /**
     * 申请金额 单位元
     */
    public double amount;
    /**
     * 提现账户类型 0 为银行卡，1支付宝，2微信
     */
    public int txType;
    /**
     * 提现银行
     */
    public int txBank;
    /**
     *提现账户
     */
    public String txAccount;

    public ApplyBodyParams(double amount, int txType, int txBank, String txAccount) {
        this.amount = amount;
        this.txType = txType;
        this.txBank = txBank;
        this.txAccount = txAccount;
    }
}
