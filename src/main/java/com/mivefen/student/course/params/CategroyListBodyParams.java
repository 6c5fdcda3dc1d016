/*
 * Parameters for the category list request at the annotated URL, carrying only an int categoryId.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getCategoryList")
public class CategroyListBodyParams extends BodyParams {

  public CategroyListBodyParams(int categoryId) {
    this.categoryId = categoryId;
  }

  public int categoryId;
}
