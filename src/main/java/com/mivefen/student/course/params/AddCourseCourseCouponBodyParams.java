/*
 * Parameters for adding a coupon: the @URL annotation gives the host and path, and the public
 * couponId field carries the value.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "coupons/addCoupon")
public class AddCourseCourseCouponBodyParams extends BodyParams {

  public AddCourseCourseCouponBodyParams(int couponId) {
    this.couponId = couponId;
  }

  public int  couponId;
}
