/*
 * Has no fields; only its myuser/profile path separates it from UserInfoBodyParams.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "myuser/profile")
public class UserInfoNewBodyParams extends BodyParams {
}
