package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "retail/getRetailCourseList")
public class RetailDateDetailParams extends BodyParams {
    //页面类型
    public int type;
    /**
     * type is the only value sent with this request.
     */
    public RetailDateDetailParams(int type) {
        this.type=type;
    }
}
