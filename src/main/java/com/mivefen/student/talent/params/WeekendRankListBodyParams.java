/*
 * Request parameters for the weekend rank list endpoint in @URL. The paging values page and psize
 * are fixed by the constructor.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.student-app.example/api",path = "daren/getweekendRankList")
public class WeekendRankListBodyParams extends BodyParams {

    public int page;
    public int psize;

    public WeekendRankListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }

}
