/*
 * Newest-course query with a type and a string page size. The pageSize argument is stored in
 * psize.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 最新课程
 */
@URL(host= "https://api.learnhub.example/api",path = "getcources")
public class NewCoursesParams extends BodyParams {
    public String type;
    public String psize;

    public NewCoursesParams(String type, String pageSize) {
        this.type = type;
        this.psize = pageSize;
    }
}
