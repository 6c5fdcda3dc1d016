/*
 * Parameters for a single topic request at the annotated URL: a String topicId plus a page number
 * and page size, all set by the constructor.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getonetopic")
public class OneTopicBodyParams extends BodyParams {

  public OneTopicBodyParams(String topicId, int page, int psize) {
    this.topicId = topicId;
    this.page = page;
    this.psize = psize;
  }

  public String topicId;
  public int page;
  public int psize;
}
