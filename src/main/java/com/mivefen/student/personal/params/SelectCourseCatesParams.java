/*
 * Declares no fields; its @URL annotation with the common/selectCourseCates path is its only
 * content.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "common/selectCourseCates")
public class SelectCourseCatesParams extends BodyParams {

}
