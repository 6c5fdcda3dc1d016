/*
 * Holds course and org ids, a keyword and paging values for the endpoint in the @URL annotation;
 * each field is a public value set once by the constructor.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//学员详情列表
@URL(host = "https://api.study-platform.example/api", path = "newstats/compusoryStudentDetail")
public class CompusoryStudentDetailsBodyParams extends BodyParams {
   public int  courseId,orgId,page,psize;
   public String keyword;

    /**
     * Arguments arrive as courseId, orgId, keyword, page, psize, so the String keyword sits
     * between the ids and the paging pair.
     */
    public CompusoryStudentDetailsBodyParams(int courseId, int orgId, String keyword, int page, int psize) {
        this.courseId = courseId;
        this.orgId = orgId;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
