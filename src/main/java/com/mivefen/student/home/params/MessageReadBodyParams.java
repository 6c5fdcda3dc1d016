/*
 * Request for read status by type. The int type is the only value held, stored unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 按类型标记消息已读
 */
@URL(host= "https://api.learnhub.example/api",path = "readOther")
public class MessageReadBodyParams extends BodyParams {

    public int type;
    public MessageReadBodyParams(int type){
        this.type =type;
    }
}
