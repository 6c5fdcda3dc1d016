/*
 * Keyword search body for the same searchcourses path as the category-based params classes. It
 * sends keyword, isWike, page and psize, all set by the constructor.
 */
package com.mivefen.student.search.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-service.example/api",
        path = "searchcourses")
public class SearchCourseBodyParams extends BodyParams {

    public String keyword;
    public int isWike;
    public int page;
    public int psize;

    public SearchCourseBodyParams(String keyword,int isWike, int page, int psize) {
        this.keyword = keyword;
        this.isWike = isWike;
        this.page = page;
        this.psize = psize;
    }
}
