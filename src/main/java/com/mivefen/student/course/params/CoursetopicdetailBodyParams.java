/*
 * Parameters for the topic detail request at the annotated URL, carrying a String topicId.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getcoursetopicdetail")
public class CoursetopicdetailBodyParams extends BodyParams{
  public CoursetopicdetailBodyParams(String topicId) {
    this.topicId = topicId;
  }

  public String topicId;
}
