/*
 * Carries cstatus, paging, a teacherId and a keyword for the live/getMyLiveList request; the
 * constructor takes its arguments in field order and stores them as given, so a null keyword stays
 * null.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "live/getMyLiveList")
public class GetMyLiveCourseListBodyParams extends BodyParams {

    public int cstatus;
    public int page;
    public int psize;
    public String teacherId;
    public String keyword;

    public GetMyLiveCourseListBodyParams(int cstatus, int page, int psize, String teacherId, String keyword) {
        this.cstatus = cstatus;
        this.page = page;
        this.psize = psize;
        this.teacherId = teacherId;
        this.keyword = keyword;
    }
}
