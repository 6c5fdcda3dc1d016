/*
 * Holds an org id, keyword and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/optStudent")
public class OptOrgBodyParams extends BodyParams {

    /**
     * orgId is a String here, whereas OrgHomeBodyParams carries orgId as an int.
     */
    public String orgId,keyword;
    public int page,psize;

    public OptOrgBodyParams(String orgId, String keyword, int page, int psize) {
        this.orgId = orgId;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
