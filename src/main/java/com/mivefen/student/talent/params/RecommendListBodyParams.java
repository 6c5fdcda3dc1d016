/*
 * Paging-only request shaped like FollowListBodyParams but bound to a different endpoint by its
 * @URL annotation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态推荐列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/recommend")
public class RecommendListBodyParams extends BodyParams {

    public int page;
    public int psize;

    public RecommendListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
