/*
 * Parameters for the buy list request at the annotated URL: a page number and page size, stored
 * unchecked.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getBuyList")
public class GetBuyListBodyParams extends BodyParams{

  public GetBuyListBodyParams(int page, int psize) {
    this.page = page;
    this.psize = psize;
  }

  public int page;
  public int psize;
}
