/*
 * Carries type, paging and keyword filters for the teacher/getCourseList request, and the two
 * constructors differ only in whether courseType is supplied.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取课程的参数类
 */
@URL(host = "https://api.lessons.example/api", path = "teacher/getCourseList")
public class GetCourseListBodyParams extends BodyParams {
    public int type;
    public int courseType;
    public int page;
    public int psize;
    public String keyword;

    /**
     * courseType is not assigned here, so it keeps the int default of 0; for example, new
     * GetCourseListBodyParams(1, 2, 10, null) leaves courseType at 0 and keyword null.
     */
    public GetCourseListBodyParams(int type, int page, int psize, String keyword) {
        this.type = type;
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
    }

    public GetCourseListBodyParams(int type, int courseType, int page, int psize, String keyword) {
        this.type = type;
        this.courseType = courseType;
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
    }
}
