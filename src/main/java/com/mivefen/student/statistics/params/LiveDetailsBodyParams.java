/*
 * Holds a course id and paging values for the endpoint in the @URL annotation; the constructor
 * copies the three ints unchanged, so zero values pass through.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//新名人讲堂详情
@URL(host = "https://api.study-platform.example/api", path = "newstats/liveDetail")
public class LiveDetailsBodyParams extends BodyParams {
    public int courseId,page,psize;

    public LiveDetailsBodyParams(int courseId, int page, int psize) {
        this.courseId = courseId;
        this.page = page;
        this.psize = psize;
    }
}
