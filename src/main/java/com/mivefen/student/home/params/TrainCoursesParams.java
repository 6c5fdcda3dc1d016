/*
 * Paged course list for one trainer. The constructor takes page, psize and trainId in field order
 * and applies no range checks.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 某个培训讲师课程列表
 */
@URL(host= "https://api.learnhub.example/api",path = "train/trainCourses")
public class TrainCoursesParams extends BodyParams {
    // 第几页
    public int page;
    // 每页条数
    public int psize;
    // 培训讲师ID
    public int trainId;

    public TrainCoursesParams(int page, int psize, int trainId) {
        this.page = page;
        this.psize = psize;
        this.trainId = trainId;
    }
}
