/*
 * Pairs a cId with an orderNo for the cancelOrder path, both set by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
        path = "cancelOrder")
public class CancelOrderParams extends BodyParams {
    public String cId;
    public String orderNo;

    /**
     * Both strings are kept as passed, with no null or empty check.
     */
    public CancelOrderParams(String cId, String orderNo) {
        this.cId = cId;
        this.orderNo = orderNo;
    }
}
