/*
 * Sends a coupon exchange code to coupons/exchangeCode; the code string is stored exactly as
 * given, without trimming.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 兑换优惠劵
 */
@URL(host = "https://api.edu-app.example/api", path = "coupons/exchangeCode")
public class GetCouponsBodyParams extends BodyParams {

    public String exchangeCode;

    public GetCouponsBodyParams(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

}
