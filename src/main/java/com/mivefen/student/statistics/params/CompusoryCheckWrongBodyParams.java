/*
 * Holds course and account ids plus paging values for the endpoint in the @URL annotation; the
 * constructor stores each int as given, so zero or negative values are not rejected.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/getWrongList")
public class CompusoryCheckWrongBodyParams extends BodyParams {
   public int courseId,accountId,page,psize;

    public CompusoryCheckWrongBodyParams(int courseId, int accountId, int page, int psize) {
        this.courseId = courseId;
        this.accountId = accountId;
        this.page = page;
        this.psize = psize;
    }
}
