/*
 * Signs up for a training certificate at train/trainSign with the training id, certificate type,
 * student name and phone.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 培训证书购买
 */
@URL(host = "https://api.edu-app.example/api", path = "train/trainSign")
public class RenZhengBuyBodyParams extends BodyParams {

    /**
     * 培训id
     */
    public int trainId;
    /**
     * 证书类型
     */
    public int type;
    /**
     * 学生姓名
     */
    public String sName;
    /**
     * 手机号
     */
    public String phone;

    /**
     * Name and phone are stored as given, so null or empty strings are not rejected here and any
     * format check must happen before construction.
     */
    public RenZhengBuyBodyParams(int trainId, int type, String sName, String phone) {
        this.trainId = trainId;
        this.type = type;
        this.sName = sName;
        this.phone = phone;
    }
}
