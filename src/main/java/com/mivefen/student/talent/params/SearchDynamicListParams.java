/*
 * Paged search request whose constructor takes keyword first, then page and psize, even though the
 * fields are declared in the order page, psize, keyword.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 搜索动态列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/search")
public class SearchDynamicListParams extends BodyParams {

    public int page;
    public int psize;
    public String keyword;

    public SearchDynamicListParams(String keyword, int page, int psize) {
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
    }
}
