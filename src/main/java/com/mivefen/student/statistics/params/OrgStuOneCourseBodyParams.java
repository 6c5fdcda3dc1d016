/*
 * Holds stuId, a compulsory int and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "stats/getstucourse")
public class OrgStuOneCourseBodyParams extends BodyParams {
    public int stuId,compulsory,page,psize;

    /**
     * compulsory is stored as given; nothing limits it to particular values.
     */
    public OrgStuOneCourseBodyParams(int stuId, int compulsory, int page, int psize) {
        this.stuId = stuId;
        this.compulsory = compulsory;
        this.page = page;
        this.psize = psize;
    }
}
