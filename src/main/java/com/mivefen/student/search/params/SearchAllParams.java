/*
 * Request body for the combined keyword search at the home/searchAll path; its public fields hold
 * the keyword, page number and page size given to the constructor.
 */
package com.mivefen.student.search.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.study-service.example/api",
        path = "home/searchAll")
public class SearchAllParams extends BodyParams {
    public String keyword;
    public int page;
    public int psize;

    public SearchAllParams(String keyword, int page, int psize) {
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
