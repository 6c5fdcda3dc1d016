/*
 * Holds the request that selects a course, naming the course id and the credits the selection
 * spends, for the selectcourse path.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "selectcourse")
public class SelectCourseBodyParams extends BodyParams {
    public String cId;
    public int credits;

    /**
     * @param cId: 课程id
     * creidts 花费的课程豆
     */
    public SelectCourseBodyParams(String cId, int credits) {
        this.cId = cId;
        this.credits = credits;
    }
}
