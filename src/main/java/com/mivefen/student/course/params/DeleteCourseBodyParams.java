/*
 * Parameters for the delete-remark request at the annotated URL, carrying an int remarkId.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "deleteRemark")
public class DeleteCourseBodyParams extends BodyParams{

  public int remarkId;

  public DeleteCourseBodyParams(int remarkId) {
    this.remarkId = remarkId;
  }
}
