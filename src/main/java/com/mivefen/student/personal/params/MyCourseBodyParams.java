/*
 * Holds compulsory, page and psize for the mycourses path named by @URL; the constructor stores
 * each int as passed, with no range check or default.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "mycourses")
public class MyCourseBodyParams extends BodyParams {
    public int compulsory;
    public int page;
    public int psize;


    public MyCourseBodyParams(int compulsory, int page, int psize) {
        this.compulsory = compulsory;
        this.page = page;
        this.psize = psize;
    }
}
