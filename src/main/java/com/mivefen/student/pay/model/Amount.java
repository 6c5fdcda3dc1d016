/*
 * Holds one recharge option: a product code, a price, a discount, and xueBi, which is derived from
 * the price and has no setter of its own.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 充值金额
 *
 */
public class Amount implements Serializable {

    private int productCode;

    private int price;

    private int xueBi;

    //折扣
    private float discount = 1.0f;

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public int getXueBi() {
        return xueBi;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
        // xueBi is computed only here, using the discount in force at that moment, so set the
        // discount first. For example, price 99 with discount 0.95 gives 94.05, truncated to 94.
        // With the default discount of 1.0, xueBi equals the price.
        xueBi = (int) (this.price * discount);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
