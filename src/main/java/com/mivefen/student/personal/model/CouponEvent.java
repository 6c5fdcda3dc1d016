/*
 * Pairs a price with a coupon id in two public, mutable int fields.
 */
package com.mivefen.student.personal.model;

public class CouponEvent {

    public int price;
    public int couponId;

    public CouponEvent(int price,int couponId){
        this.price=price;
        this.couponId=couponId;
    }
}
