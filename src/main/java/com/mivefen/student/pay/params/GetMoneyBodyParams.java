/*
 * Requests a cash claim at teacher/addApplyFor with a whole-number amount and a phone number.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取领取现金时所需的参数
 */
@URL(host = "https://api.edu-app.example/api", path = "teacher/addApplyFor")
public class GetMoneyBodyParams extends BodyParams{
    /**
     *  领取金额
     */
    public int amount;
    /**
     * 手机号
     */
    public String phoneNumber;


    /**
     * amount is an int, unlike the double in ApplyBodyParams, so fractional amounts cannot be
     * sent.
     */
    public GetMoneyBodyParams(int amount,String phoneNumber){
        this.amount=amount;
        this.phoneNumber=phoneNumber;
    }
}
