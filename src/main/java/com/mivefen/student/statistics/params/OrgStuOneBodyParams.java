/*
 * Holds a student id stuId and paging values for the endpoint in the @URL annotation; the
 * constructor copies each int unchanged, with no range check.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "stats/getonestustats")
public class OrgStuOneBodyParams extends BodyParams {

    public int stuId,page,psize;

    public OrgStuOneBodyParams(int stuId, int page, int psize) {
        this.stuId = stuId;
        this.page = page;
        this.psize = psize;
    }
}
