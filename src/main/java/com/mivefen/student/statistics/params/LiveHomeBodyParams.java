/*
 * Holds a type, keyword and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

//名人讲堂首页
@URL(host = "https://api.study-platform.example/api", path = "newstats/liveHome")
public class LiveHomeBodyParams extends BodyParams {
    /**
     * type is a String here, while HotRankBodyParams carries type as an int.
     */
    public String type,keyword;
    public int page,psize;

    public LiveHomeBodyParams(String type, String keyword, int page, int psize) {
        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
