/*
 * Orders a travel route at trainBuy; the route id field is named trainId, as is the training id in
 * RenZhengBuyBodyParams.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 旅游路线购买
 */
@URL(host = "https://api.edu-app.example/api", path = "trainBuy")
public class TravelBuyBodyParams extends BodyParams {

    /**
     * 旅游路线Id
     */
    public int trainId;
    /**
     * 学生姓名
     */
    public String sName;
    /**
     * 学生电话
     */
    public String phone;
    /**
     * 购买数量
     */
    public int count;

    /**
     * Arguments run id, name, phone, count; count is stored unchecked, so zero or negative
     * quantities are not blocked here.
     */
    public TravelBuyBodyParams(int trainId, String sName, String phone, int count) {
        this.trainId = trainId;
        this.sName = sName;
        this.phone = phone;
        this.count = count;
    }
}
