package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailCourseList")
public class RetailDateDetailParams extends BodyParams {
    //页面类型
    public int type;
    public int page;
    public int psize;
    /**
     * type is sent with the page and psize of the list page asked for.
     */
    public RetailDateDetailParams(int type, int page, int psize) {
        this.type=type;
        this.page = page;
        this.psize = psize;
    }
}
