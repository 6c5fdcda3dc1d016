/*
 * Parameters for the banner-click request at the annotated URL, carrying one long bannerId set by
 * the constructor.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "clickBanner")
public class ClickBannerCountBodyParams extends BodyParams {
  public ClickBannerCountBodyParams(long bannerId) {
    this.bannerId = bannerId;
  }
  public long bannerId;
}
