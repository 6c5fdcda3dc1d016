/*
 * Holds a course id, keyword and type plus paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//学员详情列表
@URL(host = "https://api.study-platform.example/api", path = "newstats/compusoryList")
public class CompusoryListBodyParams extends BodyParams {
    /**
     * courseId is a String here, unlike the int courseId in other classes of this package, so
     * callers pass it as text.
     */
    public String courseId, keyword, type;
    public int page, psize;

    public CompusoryListBodyParams(String courseId, String keyword, String type, int page, int psize) {
        this.courseId = courseId;
        this.keyword = keyword;
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
