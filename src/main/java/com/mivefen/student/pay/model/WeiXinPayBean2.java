/*
 * Read-only prepay data with six String fields and getters only. Compared with WeiXinPayBean, it
 * has no package or paySign field, spells prepay_id, nonceStr and timeStamp this way, and adds
 * orderNo.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

/**
 * 微信支付预付单（客户端用 PayUtil.getSign 签名）
 */
public class WeiXinPayBean2 implements Serializable {

    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    /**
     * 订单号
     */
    private String orderNo;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
