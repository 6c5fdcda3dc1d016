/*
 * Serializable holder of nine int counters, each exposed through a getter and setter that store
 * and return the value unchanged, with no checks. The fields pair up as a current figure and a
 * total figure for browse, commission, select and share, plus a lone total balance. Every field
 * starts at 0 until set, so an unset value cannot be told apart from a real zero.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

public class DistributionInfo implements Serializable {

    /**
     * Paired with totalBrowseCount, but no code here links the two, so setting this value never
     * updates the total; the same holds for each counter and its total.
     */
    private int browseCount;

    private int commissionCount;

    private int selectCount;

    private int shareCount;

    /**
     * The only field with no non-total counterpart.
     */
    private int totalBalance;

    private int totalBrowseCount;

    private int totalCommissionCount;

    private int totalSelectCount;

    private int totalShareCount;

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getCommissionCount() {
        return commissionCount;
    }

    public void setCommissionCount(int commissionCount) {
        this.commissionCount = commissionCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(int totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getTotalBrowseCount() {
        return totalBrowseCount;
    }

    public void setTotalBrowseCount(int totalBrowseCount) {
        this.totalBrowseCount = totalBrowseCount;
    }

    public int getTotalCommissionCount() {
        return totalCommissionCount;
    }

    public void setTotalCommissionCount(int totalCommissionCount) {
        this.totalCommissionCount = totalCommissionCount;
    }

    public int getTotalSelectCount() {
        return totalSelectCount;
    }

    public void setTotalSelectCount(int totalSelectCount) {
        this.totalSelectCount = totalSelectCount;
    }

    public int getTotalShareCount() {
        return totalShareCount;
    }

    public void setTotalShareCount(int totalShareCount) {
        this.totalShareCount = totalShareCount;
    }
}
