/*
 * Describes a red packet for the dynamic/clipRedPacket path, with its type, count and price.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态红包
 */
@URL(host = "https://api.edu-app.example/api", path = "dynamic/clipRedPacket")
public class ClipRedPacketBodyParams extends BodyParams {
    /**
     * 1 动态2评论
     */
    public int type;

    /**
     * 数量
     */
    public int count;

    /**
     * 价格
     */
    public String price;

    /**
     * price is kept as a String, so its decimal formatting is set by the caller; count and type
     * are stored unchecked.
     */
    public ClipRedPacketBodyParams(int type, int count, String price) {
        this.type = type;
        this.count = count;
        this.price = price;
    }
}
