/*
 * Paged request with a leading int type; all three constructor arguments are ints, so the compiler
 * does not check their order (type, page, psize).
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 我的消息列表
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/getMyMessageList")
public class MessageListBodyParams extends BodyParams {

    public int type;
    public int page;
    public int psize;

    public MessageListBodyParams(int type, int page, int psize) {
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
