/*
 * Holds a ranking type and paging values for the endpoint in the @URL annotation.
 */
package com.mivefen.student.statistics.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-platform.example/api", path = "newstats/hotRank")
public class HotRankBodyParams  extends BodyParams {

    public int type;
    public int page;
    public int psize;

    //1：参政类，2：加分类 3：学时类
    public HotRankBodyParams(int type, int page, int psize) {
        // type is stored as given; nothing restricts it to the codes listed above.
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
