/*
 * Holds an orderBy value, a keyword and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/compusoryHome")
public class CompusoryHomeBodyParams extends BodyParams {
    public int orderBy,page,psize;
    public String keyword;

    /**
     * The argument order orderBy, keyword, page, psize differs from the field declarations, so
     * callers pass keyword second.
     */
    public CompusoryHomeBodyParams(int orderBy, String keyword, int page, int psize) {
        this.orderBy = orderBy;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
