/*
 * Paging request for subscribeTopicList; page and psize are copied from the constructor arguments
 * with no bounds checks.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "subscribeTopicList")
public class GetMySubscribeParams extends BodyParams {
    public int page;
    public int psize;

    public GetMySubscribeParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
