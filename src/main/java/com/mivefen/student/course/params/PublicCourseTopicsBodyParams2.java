/*
 * Parameters for the topic banner list request at the annotated URL: a page number and page size,
 * stored unchecked.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "topicBanner/topicBannerList")
public class PublicCourseTopicsBodyParams2 extends BodyParams {


  public PublicCourseTopicsBodyParams2(int page, int psize) {
    this.page = page;
    this.psize = psize;
  }

  public int page;
  public int psize;

}
