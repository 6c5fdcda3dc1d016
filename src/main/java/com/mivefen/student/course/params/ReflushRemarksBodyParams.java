/*
 * Parameters for the remarks refresh request at the annotated URL, carrying a String course id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "live/getReflush")
public class ReflushRemarksBodyParams extends BodyParams{

  public ReflushRemarksBodyParams(String cId) {
    this.cId = cId;
  }

  public String cId;
}
