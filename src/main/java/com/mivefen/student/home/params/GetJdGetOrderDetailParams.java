/*
 * Order detail query keyed by a design id and an order id, both strings, unlike the int designId
 * used by the delete and lookup requests.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getOrderDetail")
public class GetJdGetOrderDetailParams extends BodyParams {

    public String designId;
    public String orderId;

    public GetJdGetOrderDetailParams(String designId, String orderId) {
        this.designId = designId;
        this.orderId = orderId;
    }
}
