/*
 * Request body for one publish call, carrying seventeen public fields that the constructor copies
 * in declaration order. Only type and isRedpacket are ints and the rest are Strings, so most
 * positional mix-ups still compile.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态发布
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/addDynamic")
public class DynamicPublishParams extends BodyParams {

    public int type;
    public String content;
    public String picture;
    public String video;
    public int isRedpacket;
    public String location;
    /**
     * There are six separate option slots rather than a list; each slot keeps whatever the caller
     * passes, including null.
     */
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;
    public String option6;
    public String cId;
    /**
     * isWike is a String, whereas isRedpacket is an int.
     */
    public String isWike;
    public String orderNo;
    public String uuid;
    public String topicId;

    /**
     * Seventeen positional parameters, fifteen of them Strings, so the argument order must match
     * exactly; for example, option6 sits between option5 and cId. Nothing checks lengths or nulls.
     */
    public DynamicPublishParams(int type, String content, String picture, String video, int isRedpacket, String
            location, String option1, String option2, String option3, String option4, String option5, String
                                        option6, String cId, String isWike, String orderNo, String uuid, String topicId) {
        this.type = type;
        this.content = content;
        this.picture = picture;
        this.video = video;
        this.isRedpacket = isRedpacket;
        this.location = location;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.cId = cId;
        this.isWike = isWike;
        this.orderNo = orderNo;
        this.uuid = uuid;
        this.topicId = topicId;
    }
}
