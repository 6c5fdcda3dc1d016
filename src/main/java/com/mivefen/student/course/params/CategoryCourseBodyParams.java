/*
 * Parameters for a category course search at the annotated URL: a category, a course type, and
 * paging values.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "new/searchcategoryCourse")
public class CategoryCourseBodyParams extends BodyParams {

  public CategoryCourseBodyParams(int categoryId, int courseType, int page, int psize) {
    this.categoryId = categoryId;
    this.courseType = courseType;
    this.page = page;
    this.psize = psize;
  }

  /** 分类 */
  public int categoryId;
  /** 课程类型 */
  public int courseType;
  /**
   * Page number and page size are stored exactly as given, with no range checks.
   */
  public int page;
  public int psize;

}
