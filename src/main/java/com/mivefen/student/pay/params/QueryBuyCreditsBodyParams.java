/*
 * Requests one page of past purchase records from querybuycredits.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 历史购买记录
 */
@URL(host = "https://api.edu-app.example/api", path = "querybuycredits")
public class QueryBuyCreditsBodyParams extends BodyParams {
    /**
     * 页数
     */
    public int page;
    /**
     * 每页大小
     */
    public int psize;

    /**
     * Both paging values are stored unchecked, so a zero or negative page size is kept unchanged.
     */
    public QueryBuyCreditsBodyParams(int page, int psize){
        this.page=page;
        this.psize=psize;
    }
}
