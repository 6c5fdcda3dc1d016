/*
 * Paging-only request: page and psize form the whole body and are copied from the constructor with
 * no defaults or bounds.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 我的关注列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getFollowList")
public class FollowListBodyParams extends BodyParams {

    public int page;
    public int psize;

    public FollowListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
