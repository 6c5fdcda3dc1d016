/*
 * Paged request scoped by a String teacherId; the constructor takes teacherId, page, psize in that
 * order and stores each one without validation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 讲师粉丝列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/myfans")
public class FansListBodyParams extends BodyParams {

    public String teacherId;
    public int page;
    public int psize;

    public FansListBodyParams(String teacherId, int page, int psize) {
        this.teacherId = teacherId;
        this.page = page;
        this.psize = psize;
    }
}
