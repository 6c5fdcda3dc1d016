/*
 * Parameters for the public course topics request at the annotated URL. The constructors differ
 * only in whether a keys string is given.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "publiccoursetopics")
public class PublicCourseTopicsBodyParams extends BodyParams {



  public PublicCourseTopicsBodyParams(String type, int page, int psize) {
    this.type = type;
    this.page = page;
    this.psize = psize;
  }

  /**
   * The type string, page and size are stored as given, without checks.
   */
  public String type;
  public int page;
  public int psize;

  //关键字
  public String keys;



  public PublicCourseTopicsBodyParams(String type, String keys,int page, int psize) {
    this.type = type;
    this.keys = keys;
    this.page = page;
    this.psize = psize;
  }

}
