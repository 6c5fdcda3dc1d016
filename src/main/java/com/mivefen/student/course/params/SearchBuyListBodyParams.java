/*
 * Carries a keyword search over the buy list, sent to the getBuyList path. The page and psize
 * fields choose which slice of matches is asked for.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "getBuyList")
public class SearchBuyListBodyParams extends BodyParams{
    public String keyword;
    public int page;
    public int psize;


    /**
     * @param keyword: 关键字
     * @param page: 当前页码
     * @param psize: 分页尺寸
     */
    public SearchBuyListBodyParams(String keyword, int page, int psize){
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
