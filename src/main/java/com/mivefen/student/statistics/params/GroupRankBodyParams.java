/*
 * Holds only paging values for the endpoint in the @URL annotation; the constructor stores page
 * and psize unchanged, with no range check.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "myranks/groupRank")
public class GroupRankBodyParams extends BodyParams {
    public int page;
    public int psize;

    public GroupRankBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
