/*
 * Parameters for adding a remark, sent to the path in its @URL annotation. It has a course id
 * string, content text, a float score and an optional label id.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "live/addRemark")
public class AddRemarksBodyParams extends BodyParams{
  public String cId;
  public String content;
  public float score;
  /**
   * Stays null when the three-argument constructor is used.
   */
  public String labelId;

  public AddRemarksBodyParams(String cId, String content, float score) {
    this.cId = cId;
    this.content = content;
    this.score = score;
  }

  public AddRemarksBodyParams(String cId, String content, float score, String labelId) {
    this.cId = cId;
    this.content = content;
    this.score = score;
    this.labelId = labelId;
  }
}
