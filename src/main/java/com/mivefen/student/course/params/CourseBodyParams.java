/*
 * Parameters for the course list request at the annotated URL. The course type is taken from a
 * CourseType enum constant, and paging values are passed along unchanged.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;
import com.mivefen.student.course.enums.CourseType;

@URL(host = "https://api.course-platform.example/api", path = "getcources")
public class CourseBodyParams extends BodyParams {

    public CourseBodyParams(CourseType type, int page, int psize) {
        // Stores the constant's name in lower case, so a constant named ABC_DEF becomes "abc_def".
        // A null type throws a NullPointerException here.
        this.type = type.name().toLowerCase();
        this.page = page;
        this.psize = psize;
    }

    /* 课程类型，取枚举名的小写形式 */
    public String type;
    public int page;
    public int psize;

}
