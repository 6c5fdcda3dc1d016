/*
 * Records one commission event tied to a design list: who triggered it (nickname and avatar),
 * which list, whether it was a browse or an order, when it happened, and the amount. orderId is a
 * long, kept separate from the int designId.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 京东佣金记录：浏览/下单的用户、清单及金额（count 以分为单位）
 */
public class JdBrowseDetail implements Serializable {
    private int designId;
    private long orderId;
    private String conceptualName; //清单名称
    private String designUrl;
    private String nickName;
    private String faceUrl;
    private int type; //1 浏览 2 下单
    private long createTime;
    /**
     * An int in cents, as the class comment says, so a count of 1250 reads as 12.50 once divided
     * by 100.
     */
    private int count;

    public int getDesignId() {
        return designId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getConceptualName() {
        return conceptualName;
    }

    public String getDesignUrl() {
        return designUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }
}
