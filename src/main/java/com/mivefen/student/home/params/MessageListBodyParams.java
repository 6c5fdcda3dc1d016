/*
 * Paged message list query filtered by an int message type. The constructor takes page, psize and
 * type in field order.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 获取消息
 */
@URL(host= "https://api.learnhub.example/api",path = "getmsgs")
public class MessageListBodyParams extends BodyParams {
    // 第几页
    public int page;
    // 每页条数
    public int psize;
    // 消息类型
    public int type;

    public MessageListBodyParams(int page, int psize, int type){
        this.page =page;
        this.psize =psize;
        this.type =type;
    }

}
