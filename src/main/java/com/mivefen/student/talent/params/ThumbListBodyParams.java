/*
 * Paged request keyed by dynamicId held as a String, unlike the int dynamicId in
 * CommentListParams; the constructor order is dynamicId, page, psize.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 点赞列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getOneDynamicThumb")
public class ThumbListBodyParams extends BodyParams {

    public String dynamicId;
    public int page;
    public int psize;

    public ThumbListBodyParams(String dynamicId, int page, int psize) {
        this.dynamicId = dynamicId;
        this.page = page;
        this.psize = psize;
    }
}
