/*
 * Carries six counts and amounts as boxed values with plain accessors. Because they are Integer
 * and Double rather than primitives, any of them is null until set. Unboxing a null in arithmetic
 * or comparison throws a NullPointerException.
 */
package com.mivefen.student.home.model;

public class MyJdCommissionBean {

    /**
     * browseNum : 0
     * orderNum : 0
     * thisMonthCommission : 0
     * nextMonthCommission : 0
     * unCommission : 0
     * withdrawalAmount : 0
     */

    private Integer browseNum;
    private Integer orderNum;
    /**
     * The four Double fields use binary floating point, so sums of them can round. For example,
     * 0.1 + 0.2 gives 0.30000000000000004 rather than exactly 0.3.
     */
    private Double thisMonthCommission;
    private Double nextMonthCommission;
    private Double unCommission;
    private Double withdrawalAmount;

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Double getThisMonthCommission() {
        return thisMonthCommission;
    }

    public void setThisMonthCommission(Double thisMonthCommission) {
        this.thisMonthCommission = thisMonthCommission;
    }

    public Double getNextMonthCommission() {
        return nextMonthCommission;
    }

    public void setNextMonthCommission(Double nextMonthCommission) {
        this.nextMonthCommission = nextMonthCommission;
    }

    public Double getUnCommission() {
        return unCommission;
    }

    public void setUnCommission(Double unCommission) {
        this.unCommission = unCommission;
    }

    public Double getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(Double withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }
}
