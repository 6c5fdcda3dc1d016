/*
 * Parameters for the label request at the annotated URL, carrying only an int type.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "live/getLabel")
public class CommentLabelBodyParams extends BodyParams{

  public CommentLabelBodyParams(int type) {
    this.type = type;
  }

  public int type;

}
