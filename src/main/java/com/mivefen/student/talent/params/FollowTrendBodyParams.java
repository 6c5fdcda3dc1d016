/*
 * Request pairing an int teacherId with an int type; because both are ints, swapping the arguments
 * compiles without notice.
 */
package com.mivefen.student.talent.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 动态关注/取消关注某个讲师
 *
 */
@URL(host = "https://api.learning.example/api", path = "dynamic/follow")
public class FollowTrendBodyParams extends BodyParams {

    public int teacherId;
    public int type;

    public FollowTrendBodyParams(int teacherId, int type) {
        this.teacherId = teacherId;
        this.type = type;
    }
}
