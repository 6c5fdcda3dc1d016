/*
 * Serializable record of one coupon entry: name, count, timestamps, discount and mj settings,
 * validity settings and a selection flag. Each member is a private field with a getter and setter
 * that store and return values unchanged, with no validation and no cross-field checks. The
 * selection flag is an ordinary non-transient field, so serialization keeps it along with the
 * coupon data. Numeric fields default to 0 and the two String fields to null until set.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

public class MyCouponsInfo implements Serializable {

    // 是否已选
    private boolean selected;

    /**
     * May be null, because nothing in this class supplies a default.
     */
    private String couponName;
    private int couponNumber;
    /**
     * createTime, updateTime, expireTime and validityEndDate are long, unlike the int fields, so
     * values beyond the int range fit; the class does not fix their unit.
     */
    private long createTime;
    /**
     * discount and discountMaxDiscount are independent ints, and no code here caps discount at the
     * maximum.
     */
    private int discount;
    private int discountMaxDiscount;
    /**
     * discountType, mjType and validityType are raw ints with no range check, so any int value is
     * accepted.
     */
    private int discountType;
    private int id;
    /**
     * mjAmount and mjMaxAmount are stored separately, and nothing here keeps one at or below the
     * other.
     */
    private int mjAmount;
    private int mjMaxAmount;
    private int mjType;
    /**
     * reviceStation and station are distinct fields with separate accessors; setting one leaves
     * the other untouched.
     */
    private int reviceStation;
    private String rule;
    private int station;
    private long updateTime;
    /**
     * validityDay, validityType and validityEndDate are each set on their own; no method here
     * derives one from another.
     */
    private int validityDay;
    private int validityType;
    private long expireTime;//	过期时间
    private long validityEndDate;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscountMaxDiscount() {
        return discountMaxDiscount;
    }

    public void setDiscountMaxDiscount(int discountMaxDiscount) {
        this.discountMaxDiscount = discountMaxDiscount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMjAmount() {
        return mjAmount;
    }

    public void setMjAmount(int mjAmount) {
        this.mjAmount = mjAmount;
    }

    public int getMjMaxAmount() {
        return mjMaxAmount;
    }

    public void setMjMaxAmount(int mjMaxAmount) {
        this.mjMaxAmount = mjMaxAmount;
    }

    public int getMjType() {
        return mjType;
    }

    public void setMjType(int mjType) {
        this.mjType = mjType;
    }

    public int getReviceStation() {
        return reviceStation;
    }

    public void setReviceStation(int reviceStation) {
        this.reviceStation = reviceStation;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(int validityDay) {
        this.validityDay = validityDay;
    }

    public int getValidityType() {
        return validityType;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(long validityEndDate) {
        this.validityEndDate = validityEndDate;
    }
}
