/*
 * Paged request keyed by an int dynamicId; the constructor takes dynamicId, page, psize in that
 * order and stores each one as given, with no validation.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 评论列表接口
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getOneDynamicRemarks")
public class CommentListParams extends BodyParams {

    public int dynamicId;
    public int page;
    public int psize;

    public CommentListParams(int dynamicId, int page, int psize) {
        this.dynamicId = dynamicId;
        this.page = page;
        this.psize = psize;
    }
}
