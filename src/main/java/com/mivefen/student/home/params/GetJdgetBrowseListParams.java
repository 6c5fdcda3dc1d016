/*
 * Paged browse list query narrowed by a date string. dateStr is stored untouched, so its format
 * must already match what the endpoint expects.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getBrowseList")
public class GetJdgetBrowseListParams extends BodyParams {

    public int page;
    public int psize;
    public String dateStr;

    public GetJdgetBrowseListParams(int page,int psize ,String dateStr){
        this.page =page;
        this.psize = psize;
        this.dateStr = dateStr;
    }

}
