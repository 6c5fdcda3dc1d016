/*
 * Carries cId, an int type, a float price and a teacherId for the live/sendRedPacket request;
 * price is kept exactly as passed, with no rounding or range check.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/sendRedPacket")
public class SendRedPacketBodyParams extends BodyParams {

    public String cId;
    public int type;
    public float price;
    public String teacherId;

    public SendRedPacketBodyParams(String cId, int type, float price, String teacherId) {
        this.cId = cId;
        this.type = type;
        this.price = price;
        this.teacherId = teacherId;
    }
}
