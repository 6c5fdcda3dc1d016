/*
 * Request object with no fields of its own that names recruit/getAllResume through @URL and is
 * built with the implicit no-argument constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/getAllResume")
public class MainRenJianLiBodyParams extends BodyParams {
}
