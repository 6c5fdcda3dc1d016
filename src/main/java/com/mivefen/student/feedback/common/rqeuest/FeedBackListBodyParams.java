/*
 * Request body for the feedback list; the @URL annotation supplies host and path, and page and
 * psize carry the paging values set by the constructor.
 */
package com.mivefen.student.feedback.common.rqeuest;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(
        host = "https://api.school-app.example/api",
        path = "feedBackList"
)
public class FeedBackListBodyParams extends BodyParams {
    //页面大小
    //页码,从 1 开始
    public int psize;
    public int page;

    public FeedBackListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
