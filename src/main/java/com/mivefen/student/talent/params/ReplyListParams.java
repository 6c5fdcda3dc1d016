/*
 * Paged request keyed by an int remarkId, whereas DeleteDynamicRemarkParams holds remarkId as a
 * String; the constructor stores all three ints unchanged.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 直接列表对应的"全部回复"
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getOneDynamicReplys")
public class ReplyListParams extends BodyParams {

    public int remarkId;
    public int page;
    public int psize;

    public ReplyListParams(int remarkId, int page, int psize) {
        this.remarkId = remarkId;
        this.page = page;
        this.psize = psize;
    }
}
