/*
 * Carries cstatus, page, psize and keyword for the live/getCourseList request; the constructor
 * takes them in that same order and stores each without validation.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/getCourseList")
public class GetLiveCourseListBodyParams extends BodyParams {

    public int cstatus;
    public int page;
    public int psize;
    public String keyword;

    public GetLiveCourseListBodyParams(int cstatus, int page, int psize, String keyword) {
        this.cstatus = cstatus;
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
    }
}
