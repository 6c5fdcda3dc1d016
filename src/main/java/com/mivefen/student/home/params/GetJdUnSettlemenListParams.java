/*
 * Paged list query with two ints, page and psize, which the constructor stores exactly as given,
 * with no range checks.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/unSettlementList")
public class GetJdUnSettlemenListParams extends BodyParams {

    public int page;
    public int psize;

    public GetJdUnSettlemenListParams(int page,int psize){
        this.page=page;
        this.psize=psize;
    }
}
