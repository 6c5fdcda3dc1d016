/*
 * Parameters for the request at the annotated URL with no fields of its own; only the annotation
 * adds anything.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.course-platform.example/api", path = "getorgcoursetopics")
public class OrgCourstTopicBodyParams extends BodyParams{
}
