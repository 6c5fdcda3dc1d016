/*
 * Carries a taskId and a rank for task/saveMyrankTask, both set by the constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "task/saveMyrankTask")
public class GetMyRankTaskParams extends BodyParams {
    public int taskId;
    public int rank;

    /**
     * Both parameters are ints, so swapped arguments compile without error and send wrong values.
     */
    public GetMyRankTaskParams(int taskId, int rank) {
        this.taskId = taskId;
        this.rank = rank;
    }
}
