/*
 * Parameters for the recommend-parameters request at the annotated URL, carrying an int type.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "new/queryRecommendParams")
public class CourseSceneBodyParams extends BodyParams {

  public int type;

  public CourseSceneBodyParams(int type) {
    this.type = type;
  }
}
