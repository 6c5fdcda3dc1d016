/*
 * Parameters for the questions request at the annotated URL, carrying an int course id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getquestions")
public class CourseQuestionBodyParams extends BodyParams {

  public CourseQuestionBodyParams(int cId) {
    this.cId = cId;
  }

  public int cId;

}
