/*
 * Request body for the home topic-column endpoint in its @URL. The constructor fills four public
 * fields for type, sort order and paging, and callers may still change them afterwards.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 功能：专栏主题
 */
@URL(host = "https://api.eduapp.example/api", path = "home/getHomeTopic")
public class ZhuanLanMainBodyParams extends BodyParams {

    public ZhuanLanMainBodyParams(int type,int orderBy,int page,int psize){
        this.type = type;
        this.orderBy = orderBy;
        this.page = page;
        this.psize = psize;
    }
    public int type;
    public int orderBy;
    public int page;
    public int psize;

}
