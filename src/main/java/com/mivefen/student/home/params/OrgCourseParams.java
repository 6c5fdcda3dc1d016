/*
 * Request with no fields for organization courses. The empty constructor sets nothing.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getOrgCourses")
public class OrgCourseParams extends BodyParams {
    public OrgCourseParams(){};
}
