/*
 * Request with no fields for the home page labels. All routing comes from @URL.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "home/getHomeLabel")
public class HomeTagParams extends BodyParams {
}
