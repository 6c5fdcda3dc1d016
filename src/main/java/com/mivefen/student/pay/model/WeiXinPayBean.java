/*
 * A read-only container for the seven String fields of a WeChat Pay request, exposed through
 * getters only.
 */
package com.mivefen.student.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付预付单（服务端签好名的 PayReq 字段）
 */
public class WeiXinPayBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key package is a Java keyword and cannot be a field name, so this annotation maps
     * it onto packageX; removing it would leave packageX null.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
