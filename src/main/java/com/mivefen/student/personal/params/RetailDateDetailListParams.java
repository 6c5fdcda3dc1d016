/*
 * Holds six values for retail/getRetailDateDetail: the String data with productId and productType,
 * as in RetailDateParams2, plus type, page and psize. All are public and set once in the
 * constructor without checks.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailDateDetail")
public class RetailDateDetailListParams extends BodyParams {
    //页面类型
    public int type;
    public String data;
    public int productId;
    public int productType;
    public int page;
    public int psize;

    /**
     * The argument order is type, data, productId, productType, page, psize, and it differs from
     * RetailDateParams2.
     */
    public RetailDateDetailListParams(int type, String data, int productId, int productType, int page, int psize) {
        this.type = type;
        this.data = data;
        this.productId = productId;
        this.productType = productType;
        this.page = page;
        this.psize = psize;
    }
}
