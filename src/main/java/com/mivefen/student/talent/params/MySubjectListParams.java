/*
 * Paged query with an int type, a String keyword and an int orderBy; the constructor order is
 * type, page, psize, keyword, orderBy. Four of the five are ints, and a null or empty keyword
 * passes through untouched.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 搜索，发起huati、参与huati列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getDynamicTopicList")
public class MySubjectListParams extends BodyParams {


    public int type;
    public int page;
    public int psize;
    public String keyword;
    public int orderBy;

    public MySubjectListParams(int type, int page, int psize, String keyword, int orderBy) {
        this.type = type;
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
        this.orderBy = orderBy;
    }
}
