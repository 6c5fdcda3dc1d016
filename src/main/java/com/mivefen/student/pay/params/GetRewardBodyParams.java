/*
 * Sends a reward to a teacher through the reward path, naming the rewarded item, its kind, the
 * amount and the teacher.
 */
package com.mivefen.student.pay.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 奖励老师
 */
@URL(host = "https://api.edu-app.example/api", path = "reward")
public class GetRewardBodyParams extends BodyParams{
    /**
     * 被奖励id  可以是动态或者问问的id
     */
    public int objectId;
    /**
     * 1动态2问答
     */
    public int type;
    /**
     * 打赏金额
     */
    public int price;
    /**
     * 被奖励的老师id
     */
    public int teacherId;

    /**
     * Arguments are copied in order without checks; objectId is read according to type, so the two
     * must match, for example type 1 with a dynamic's id.
     */
    public GetRewardBodyParams(int objectId,int type,int price,int teacherId){
        this.objectId=objectId;
        this.type=type;
        this.price=price;
        this.teacherId=teacherId;
    }
}
