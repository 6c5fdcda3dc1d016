package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailDateDetail")
public class RetailDateDetailListParams extends BodyParams {
    //页面类型
    public int type;
    /**
     * The field is named data while the constructor argument is date, and the request key follows
     * the field name data.
     */
    public String data;
    public int productId;
    public int productType;

    /**
     * The argument order is type, date, productId, productType, and it differs from
     * RetailDateParams2.
     */
    public RetailDateDetailListParams(int type, String date, int productId, int productType) {
        this.type = type;
        this.data = date;
        this.productId = productId;
        this.productType = productType;
    }
}
