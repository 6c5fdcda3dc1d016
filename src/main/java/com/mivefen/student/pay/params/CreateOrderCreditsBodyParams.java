/*
 * Builds the order body for the createbuycreditsorder path from a product code, a price, a credit
 * count and a product type.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.pay.enums.ProductType;

/**
 * 购买积分 鲜花
 */
@URL(host = "https://api.edu-app.example/api", path = "createbuycreditsorder")
public class CreateOrderCreditsBodyParams extends BodyParams {

    public int productCode;
    public float amount;
    public int credits;
    public int type;

    /**
     * The ProductType enum is reduced to its int through getValue(), so a null productType throws
     * NullPointerException here.
     */
    public CreateOrderCreditsBodyParams(int productCode, float amount, int credits, ProductType productType) {
        this.productCode = productCode;
        this.amount = amount;
        this.credits = credits;
        this.type = productType.getValue();
    }
}
