/*
 * Parameters for the sub-category request at the annotated URL, carrying one int cateId.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getcategoriesSub")
public class CourseSubBodyParams extends BodyParams{

  public int cateId;

  public CourseSubBodyParams(int cateId) {
    this.cateId = cateId;
  }
}
