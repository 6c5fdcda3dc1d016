/*
 * Live course list query with a status filter and a page size, both strings stored unchanged by
 * the constructor.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 热门直播
 */
@URL(host= "https://api.learnhub.example/api",path = "live/getCourseList")
public class HotLiveParams extends BodyParams {
    public String cstatus;
    public String psize;

    public HotLiveParams(String cstatus, String psize) {
        this.cstatus = cstatus;
        this.psize = psize;
    }
}
