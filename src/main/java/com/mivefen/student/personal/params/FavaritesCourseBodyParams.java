/*
 * Paging request for the myfavarites path; the constructor stores page and psize without checking
 * them.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "myfavarites")
public class FavaritesCourseBodyParams extends BodyParams {
    public int page;
    public int psize;

    /**
     * A zero or negative page or psize passes through unchanged.
     */
    public FavaritesCourseBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
