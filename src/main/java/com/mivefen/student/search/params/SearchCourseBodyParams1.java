/*
 * Category search body for the searchcourses path, with the same fields and constructor order as
 * CourseListBodyParams: categoryId, page, then psize.
 */
package com.mivefen.student.search.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-service.example/api",
        path = "searchcourses")
public class SearchCourseBodyParams1 extends BodyParams {

    public int categoryId;
    public int page;
    public int psize;

    public SearchCourseBodyParams1(int categoryId,int page, int psize) {
        this.categoryId = categoryId;
        this.page = page;
        this.psize = psize;
    }
}
