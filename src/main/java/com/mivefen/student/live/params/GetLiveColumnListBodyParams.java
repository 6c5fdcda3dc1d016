/*
 * Holds a keyword with page and psize for the new/shareTopicList request named in the class
 * annotation, and no checks are made on the values.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "new/shareTopicList")
public class GetLiveColumnListBodyParams extends BodyParams {

    public String keyword;
    public int page;
    public int psize;

    public GetLiveColumnListBodyParams(String keyword,int page,int psize) {
        this.keyword = keyword;
        this.page = page;
        this.psize = psize;
    }
}
