/*
 * A read-only recharge product. Both prices are floats, so sums and comparisons carry float
 * rounding; for example, 0.1f + 0.2f is not exactly 0.3f.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 充值产品
 */
public class Product implements Serializable {

    /**
     * 产品编号（数字）
     */
    private String productCode;
    /**
     * 价格（元）
     */
    private float price;
    /**
     * 促销价（元）
     */
    private float promotionPrice;
    /**
     * 学币数
     */
    private int credits;

    public String getProductCode() {
        return productCode;
    }

    public float getPrice() {
        return price;
    }

    public float getPromotionPrice() {
        return promotionPrice;
    }

    public int getCredits() {
        return credits;
    }
}
