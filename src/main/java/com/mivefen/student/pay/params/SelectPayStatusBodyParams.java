/*
 * Queries dynamic/selectPayStatus for the payment status of an order.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 *支付状态
 */
@URL(host = "https://api.edu-app.example/api", path = "dynamic/selectPayStatus")
public class SelectPayStatusBodyParams extends BodyParams {



    /**
     * Order number to look up; the constructor takes it before type, the reverse of PayBodyParams.
     */
    public String orderNo;
    /**
     * 红包订单type
     */
    public int type;

    public SelectPayStatusBodyParams(String orderNo,int type) {
        this.orderNo = orderNo;
        this.type=type;
    }
}
