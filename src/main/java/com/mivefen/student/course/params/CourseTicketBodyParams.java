package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "listenCode")
public class CourseTicketBodyParams extends BodyParams {

  /**
   * The constCard argument is sent under the name listenCode.
   */
  public CourseTicketBodyParams(int courseId, String constCard) {
    this.courseId = courseId;
    this.listenCode = constCard;
  }

  public int courseId;
  public String listenCode;


}
