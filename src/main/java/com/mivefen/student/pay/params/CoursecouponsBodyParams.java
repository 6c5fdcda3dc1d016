/*
 * Asks coupons/getCoursecoupons for the coupons of one course, identified by the int cId set in
 * the constructor.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取课程优惠券
 */
@URL(host = "https://api.edu-app.example/api", path = "coupons/getCoursecoupons")
public class CoursecouponsBodyParams extends BodyParams {
    /**
     * 课程Id
     */
    public int cId;

    public CoursecouponsBodyParams(int cId) {
        this.cId = cId;
    }
}
