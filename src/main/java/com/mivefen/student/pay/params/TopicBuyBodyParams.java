/*
 * Buys a test topic at the topicBuy path.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 试题购买
 */
@URL(host = "https://api.edu-app.example/api", path = "topicBuy")
public class TopicBuyBodyParams extends BodyParams {

    /**
     * 题目Id
     */
    public int topicId;
    /**
     * 支付方式
     */
    public int type;
    /**
     * 试题类型
     */
    public int topicType;

    /**
     * Arguments run topicId, payment type, then topicType; the two int type arguments sit side by
     * side, so swapping them still compiles but sends the wrong values.
     */
    public TopicBuyBodyParams(int topicId, int type, int topicType) {
        this.topicId = topicId;
        this.type = type;
        this.topicType=topicType;
    }
}
