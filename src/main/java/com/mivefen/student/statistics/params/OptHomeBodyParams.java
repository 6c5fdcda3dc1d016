/*
 * Holds a type, keyword and paging values for the endpoint in the @URL annotation; the field
 * layout matches LiveHomeBodyParams but the annotated path differs.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/optHome")
public class OptHomeBodyParams extends BodyParams {
    public String type,keyword;
    public int page,psize;

    public OptHomeBodyParams(String type, String keyword, int page, int psize) {
        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
