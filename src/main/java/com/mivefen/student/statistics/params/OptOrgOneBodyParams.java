/*
 * Holds one student id and paging values for the endpoint in the @URL annotation; the constructor
 * copies the three ints as given, without checks.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/optionStudentDetail")
public class OptOrgOneBodyParams extends BodyParams {
    public int studentId,page,psize;

    public OptOrgOneBodyParams(int studentId, int page, int psize) {
        this.studentId = studentId;
        this.page = page;
        this.psize = psize;
    }
}
