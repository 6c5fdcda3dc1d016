/*
 * Holds an org id, keyword and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//新名人讲堂单位课程
@URL(host = "https://api.study-platform.example/api", path = "newstats/liveCourses")
public class OrgLiveCoursesBodyParams extends BodyParams {
    public String orgId,keyword;
    public int page,psize;

    /**
     * orgId is text, so callers holding an int id must convert it before building this object.
     */
    public OrgLiveCoursesBodyParams(String orgId, String keyword, int page, int psize) {
        this.orgId = orgId;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
