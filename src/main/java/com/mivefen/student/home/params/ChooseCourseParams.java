/*
 * Course query with a type and a page size, both held as strings. The constructor's pageSize
 * argument is stored in the psize field.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getcources")
public class ChooseCourseParams extends BodyParams {
    public String type;
    public String psize;

    public ChooseCourseParams(String type, String pageSize) {
        this.type = type;
        this.psize = pageSize;
    }
}
