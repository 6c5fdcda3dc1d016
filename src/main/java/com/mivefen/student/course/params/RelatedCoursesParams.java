/*
 * Uses the same path as CourseBodyParams, but the type is a raw string from the caller and no
 * paging fields are set.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getcources")
public class RelatedCoursesParams extends BodyParams {

  public String type;

  public RelatedCoursesParams(String type) {
    this.type = type;
  }
}
