/*
 * Position detail query keyed by an int postId, which the constructor stores unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 职位详情
 */
@URL(host= "https://api.learnhub.example/api",path = "recruit/getPositionDetail")
public class PositionDetailsParams extends BodyParams {
    public int postId;

    public PositionDetailsParams(int postId) {
        this.postId = postId;
    }
}
