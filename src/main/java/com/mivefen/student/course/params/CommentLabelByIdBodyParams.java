/*
 * Parameters for the label-by-id request at the annotated URL: an int type and a String id, both
 * set by the constructor.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "live/getLabelById")
public class CommentLabelByIdBodyParams extends BodyParams{


  public CommentLabelByIdBodyParams(int type, String id) {
    this.type = type;
    this.id = id;
  }

  public int type;
  public String id;



}
