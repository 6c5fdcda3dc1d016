/*
 * Targets the same getcategories2 path as AllCourseCategoriesBodyParams, but adds an int type
 * field that the constructor sets.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "getcategories2")
public class CourseCategoriesBodyParams extends BodyParams {
    public int type;

    public CourseCategoriesBodyParams(int type) {
        this.type = type;
    }
}
