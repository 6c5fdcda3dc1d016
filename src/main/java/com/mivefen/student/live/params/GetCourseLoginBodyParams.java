/*
 * Holds a cId plus page and psize for the teacher/getCourseLogin request, and the constructor
 * copies its three arguments into the public fields unchanged.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "teacher/getCourseLogin")
public class GetCourseLoginBodyParams extends BodyParams {
    public String cId;
    public int page;
    public int psize;
    public GetCourseLoginBodyParams(String cId,  int page, int psize) {
        super();
        this.cId=cId;
        this.page=page;
        this.psize=psize;
    }

}
