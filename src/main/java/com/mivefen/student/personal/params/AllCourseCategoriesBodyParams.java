/*
 * Request parameter type with no fields of its own, tied by its @URL annotation to the
 * getcategories2 path.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "getcategories2")
public class AllCourseCategoriesBodyParams extends BodyParams {
}
