/*
 * Parameters for the progress request at the annotated URL, carrying an int course id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getprogress")
public class CourseProgressBodyParams extends BodyParams{
  public CourseProgressBodyParams(int cId) {
    this.cId = cId;
  }

  public int cId;
}
