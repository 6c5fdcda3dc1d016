package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One prize of the new-user gift: prizeType 3 is a coupon, any other is points.
 */
public class NewGiftInfo implements Serializable {
    private int prizeType;
    private int prize;
    /**
     * Read only when prizeType is 3; for any other type the amount is in prize.
     */
    private MyCouponsInfo coupons;

    public int getPrizeType() {
        return prizeType;
    }

    public int getPrize() {
        return prize;
    }

    public MyCouponsInfo getCoupons() {
        return coupons;
    }
}
