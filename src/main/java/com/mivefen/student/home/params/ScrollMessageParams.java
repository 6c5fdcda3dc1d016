/*
 * Request with no fields for rolling messages. The @URL annotation supplies all routing.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getRollMessage")
public class ScrollMessageParams extends BodyParams {
}
