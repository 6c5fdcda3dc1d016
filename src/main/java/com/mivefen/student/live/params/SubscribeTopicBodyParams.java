/*
 * Holds topicId, type and status as ints for the subscribeTopic request; the constructor takes
 * them in field order and stores each unchanged.
 */
package com.mivefen.student.live.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.lessons.example/api", path = "subscribeTopic")
public class SubscribeTopicBodyParams extends BodyParams {

    public int topicId;
    public int type;
    public int status;

    public SubscribeTopicBodyParams(int topicId,int type,int status) {
        this.topicId = topicId;
        this.type = type;
        this.status = status;
    }
}
