/*
 * Request type for the common/shareQua path that adds no fields of its own.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.app.example/api", path = "common/shareQua")
public class ShareQuaParams extends BodyParams{

}
