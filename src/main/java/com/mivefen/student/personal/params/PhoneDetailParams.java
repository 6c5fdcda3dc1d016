/*
 * Carries no fields; its @URL annotation naming the phoneDetail path is all it adds.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "phoneDetail")
public class PhoneDetailParams extends BodyParams {
}
