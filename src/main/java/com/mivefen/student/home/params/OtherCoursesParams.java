/*
 * More-courses query: a type and a page size as in ChooseCourseParams, plus a change string. All
 * three are strings, and pageSize is stored in psize.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 更多课程 请求参数
 */
@URL(host= "https://api.learnhub.example/api",path = "getcources")
public class OtherCoursesParams extends BodyParams {

    public String type;
    public String psize;
    public String change;


    public OtherCoursesParams(String type, String pageSize, String change) {
        this.type = type;
        this.psize = pageSize;
        this.change = change;
    }
}
