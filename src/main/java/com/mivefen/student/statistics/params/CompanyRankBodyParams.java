/*
 * Holds a keyword and paging values for the endpoint in the @URL annotation; the constructor
 * copies each argument into its public field as given, unchecked.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "stats/groupRank")
public class CompanyRankBodyParams extends BodyParams {
    public String keyword;

    public int page;

    public int psize;

    public CompanyRankBodyParams(String keyword, int page, int psize) {
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
