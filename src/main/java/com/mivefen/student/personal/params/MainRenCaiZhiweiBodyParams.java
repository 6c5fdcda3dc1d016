/*
 * Request object with no fields or constructor of its own that names recruit/getRecommendPosition
 * through @URL, so it is built with the implicit no-argument constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "recruit/getRecommendPosition")
public class MainRenCaiZhiweiBodyParams extends BodyParams {

}
