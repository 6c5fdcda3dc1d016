/*
 * Request with no fields. The endpoint in @URL alone decides what comes back.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "new/queryRecommendParams")

public class HomeVideoRecommendParams extends BodyParams {
}
