/*
 * Claims a red packet through dynamic/receiveRedpacket, pairing the dynamic id with an order
 * number instead of the amount that ReceiveDynamicHongbaoBodyParams sends.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 领取红包
 */
@URL(host = "https://api.edu-app.example/api", path = "dynamic/receiveRedpacket")
public class ReceiveRedPacketBodyParams extends BodyParams {
    /**
     * 动态Id
     */
    public int dynamicId;
    /**
     * 订单号
     */
    public String orderNo;

    public ReceiveRedPacketBodyParams(int dynamicId, String orderNo) {
        this.dynamicId = dynamicId;
        this.orderNo = orderNo;
    }
}
