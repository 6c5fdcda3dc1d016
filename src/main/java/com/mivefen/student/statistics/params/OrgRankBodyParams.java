/*
 * Holds an org type, a paramType code, a keyword and paging values for the endpoint in the @URL
 * annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "stats/orgrank")
public class OrgRankBodyParams extends BodyParams {
    public String orgType,keyword;
    //paramType - 1：参政类，2：加分类 3：学时类
    public int paramType,page,psize;

    /**
     * The argument order orgType, paramType, keyword, page, psize differs from the field
     * declarations, so paramType comes second.
     */
    public OrgRankBodyParams(String orgType, int paramType, String keyword, int page, int psize) {
        this.orgType = orgType;
        this.paramType = paramType;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
