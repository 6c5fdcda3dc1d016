/*
 * Parameters for the course coupon query at the annotated URL, carrying one int course id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "coupons/queryCourseCoupon")
public class CourseCourseCouponBodyParams extends BodyParams {

  public CourseCourseCouponBodyParams(int cId) {
    this.cId = cId;
  }

  public int  cId;
}
