/*
 * Request made of three ints, rId, type and status, stored as given; nothing here enforces the
 * codes, so any int reaches the request.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态点赞/取消点赞
 *
 * type 0动态1评论2回复
 * status 0点赞 改成1为取消点赞
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/thumbUp")
public class ThumbTrendBodyParams extends BodyParams {

    public int rId;
    public int type;
    public int status;

    /**
     * All three parameters are ints, so swapping type and status still compiles; for example, (5,
     * 1, 0) stores rId 5, type 1, status 0.
     */
    public ThumbTrendBodyParams(int rId, int type, int status) {
        this.rId = rId;
        this.type = type;
        this.status = status;
    }
}
