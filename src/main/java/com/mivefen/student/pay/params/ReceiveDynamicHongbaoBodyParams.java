/*
 * Claims the red packet attached to a dynamic post through dynamic/receive, given the dynamic id
 * and a whole-number amount.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 领取动态红包
 */
@URL(host = "https://api.edu-app.example/api", path = "dynamic/receive")
public class ReceiveDynamicHongbaoBodyParams extends BodyParams {

    /**
     * 动态id
     */
    public int dynamicId;
    /**
     * 红包金额
     */
    public int price;

    /**
     * price is an int here, while ClipRedPacketBodyParams keeps its price as a String.
     */
    public ReceiveDynamicHongbaoBodyParams(int dynamicId, int price) {
        this.dynamicId = dynamicId;
        this.price = price;
    }
}
