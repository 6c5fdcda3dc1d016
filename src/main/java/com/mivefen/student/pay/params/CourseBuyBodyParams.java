/*
 * Requests a course purchase at the courseBuy path, pairing an int course id with a coupon id held
 * as a String.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 课程购买
 */
@URL(host = "https://api.edu-app.example/api", path = "courseBuy")
public class CourseBuyBodyParams extends BodyParams {

    /**
     * 课程id
     */
    public int courseId;
    /**
     * 优惠券
     */
    public String couponId;

    /**
     * couponId is stored as passed, including null or empty.
     */
    public CourseBuyBodyParams(int courseId,String couponId) {
        this.courseId = courseId;
        this.couponId=couponId;
    }
}
