/*
 * Parameters for the listen-code request at the annotated URL: an int courseId and the listenCode
 * string, both set by the constructor.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "listenCode")
public class CourseTicketBodyParams extends BodyParams {

  public CourseTicketBodyParams(int courseId, String listenCode) {
    this.courseId = courseId;
    this.listenCode = listenCode;
  }

  public int courseId;
  public String listenCode;


}
