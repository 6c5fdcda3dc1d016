/*
 * Targets the same retail/getRetailDate path as RetailDateParams but carries data, productId and
 * productType, set in that order by its constructor; data is the only String among them.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailDate")
public class RetailDateParams2 extends BodyParams {

    public String data;
    public int productId;
    public int productType;

    public RetailDateParams2(String data, int productId, int productType) {
        this.data = data;
        this.productId = productId;
        this.productType = productType;
    }
}
