/*
 * Parameters for the request at the annotated URL, carrying a String id for a course or topic and
 * an int action code.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "addfavarite")
public class CollectCourseBodyParams extends BodyParams {

  public CollectCourseBodyParams(String cId,int action) {
    this.cId = cId;
    this.action = action;
  }

  /** 课程/主题id */
  public String cId;

  /** 操作类型 */
  public int action;


}
