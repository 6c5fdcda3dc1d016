/*
 * Starts payment of an existing order at the pay path, given a payment type and the order number.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * Description：支付请求接口
 */
@URL(host = "https://api.edu-app.example/api", path = "pay")
public class PayBodyParams extends BodyParams{

    /**
     * Payment type code, copied from the constructor without validation.
     */
    public int type;
    /**
     * 订单号
     */
    public String orderNo;

    public PayBodyParams(int type, String orderNo) {
        this.type=type;
        this.orderNo=orderNo;
    }
}
