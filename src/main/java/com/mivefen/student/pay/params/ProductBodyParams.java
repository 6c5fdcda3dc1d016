/*
 * Asks the getproducts path for products of one type, converting the ProductType enum to its int
 * value in the constructor; a null argument throws NullPointerException.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.pay.enums.ProductType;

/**
 *
 * Description：获取产品信息
 */
@URL(host = "https://api.edu-app.example/api", path = "getproducts")
public class ProductBodyParams extends BodyParams{
    /**
     * 产品类型
     */
    public int productType;

    public ProductBodyParams(ProductType productType) {
        this.productType=productType.getValue();
    }
}
