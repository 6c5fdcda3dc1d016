/*
 * Parameters for the course detail request at the annotated URL, carrying a String course id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getcourcedetail")
public class CourseDetialBodyParams extends BodyParams{
  public CourseDetialBodyParams(String cId) {
    this.cId = cId;
  }

  public String cId;

}
