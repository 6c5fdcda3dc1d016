/*
 * Holds an org id, a student name and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 单位学时统计列表页
 */
@URL(host = "https://api.study-platform.example/api", path = "stats/listorgstustatus")
public class OrgStuListBodyParams extends BodyParams {
    public int orgId,page,psize;

    public String stuName;

    /**
     * Arguments come as orgId, stuName, page, psize, so the String sits between the int id and the
     * paging pair.
     */
    public OrgStuListBodyParams(int orgId, String stuName, int page, int psize) {
        this.orgId = orgId;
        this.stuName = stuName;
        this.page = page;
        this.psize = psize;
    }
}
