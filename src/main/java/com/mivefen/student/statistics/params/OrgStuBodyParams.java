/*
 * Holds an org type, an org name and paging values for the endpoint in the @URL annotation; both
 * strings are stored as given, including null.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "stats/listorgstats")
public class OrgStuBodyParams extends BodyParams {
    public String orgType,orgName;
    public int page,psize;

    public OrgStuBodyParams(String orgType, String orgName, int page, int psize) {
        this.orgType = orgType;
        this.orgName = orgName;
        this.page = page;
        this.psize = psize;
    }
}
