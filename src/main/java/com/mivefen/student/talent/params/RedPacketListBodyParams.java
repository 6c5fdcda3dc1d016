/*
 * Request pairing an int dynamicId with a String orderNo; the constructor stores both as given,
 * including a null orderNo.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning.example/api", path = "dynamic/redPacketList")
public class RedPacketListBodyParams extends BodyParams {

   public int dynamicId;
    public String orderNo;

    public RedPacketListBodyParams(int dynamicId, String orderNo) {
        this.dynamicId = dynamicId;
        this.orderNo = orderNo;
    }
}
