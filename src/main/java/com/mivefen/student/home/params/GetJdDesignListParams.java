/*
 * Paged design list query: page picks the page and psize the item count per page, both stored as
 * given.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getDesignList")
public class GetJdDesignListParams extends BodyParams {

    public int page;
    public int psize;

    public GetJdDesignListParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
