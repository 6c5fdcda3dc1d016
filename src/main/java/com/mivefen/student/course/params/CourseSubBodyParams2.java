/*
 * Parameters for the same path as CourseSubBodyParams, with an int type field added next to
 * cateId.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getcategoriesSub")
public class CourseSubBodyParams2 extends BodyParams{

  public int cateId;
  public int type;

  public CourseSubBodyParams2(int cateId, int type) {
    this.cateId = cateId;
    this.type = type;
  }
}
