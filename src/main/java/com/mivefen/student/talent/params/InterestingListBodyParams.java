/*
 * Paged request with only page and psize, both stored unchanged, so a zero or negative value
 * reaches the request as is.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 系统提供的自动订阅列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/Beinteresting")
public class InterestingListBodyParams extends BodyParams {

    public int page;
    public int psize;

    public InterestingListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
