/*
 * Paged list request with an int type switch and a String dynamicId; the constructor order is
 * page, psize, type, dynamicId.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getDynamicList")
public class DynamicListParams extends BodyParams {

    public int page;
    public int psize;
    public int type;//0查询我的关注列表 1查询推荐列表
    /**
     * Held as a String, unlike the int dynamicId in several sibling params; null is stored as is.
     */
    public String dynamicId;

    public DynamicListParams(int page, int psize, int type, String dynamicId) {
        this.page = page;
        this.psize = psize;
        this.type = type;
        this.dynamicId = dynamicId;
    }
}
