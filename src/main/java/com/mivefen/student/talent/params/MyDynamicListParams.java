/*
 * Paged request scoped by teacherId, which comes last in this constructor (page, psize,
 * teacherId), unlike FansListBodyParams, where it comes first.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 个人主页动态列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getMyDynamicList")
public class MyDynamicListParams extends BodyParams {

    public int page;
    public int psize;
    public String teacherId;

    public MyDynamicListParams(int page, int psize, String teacherId) {
        this.page = page;
        this.psize = psize;
        this.teacherId = teacherId;
    }
}
