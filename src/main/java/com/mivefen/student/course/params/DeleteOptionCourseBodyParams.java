/*
 * Parameters for the delete-option-course request at the annotated URL, carrying a String course
 * or topic id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "deleteoptioncourse")
public class DeleteOptionCourseBodyParams extends BodyParams {

  public DeleteOptionCourseBodyParams(String cId) {
    this.cId = cId;
  }

  /** 课程/主题id */
  public String cId;

}
