/*
 * Request with no fields to the commission endpoint named in @URL. The constructor sets nothing.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getMyCommission")
public class GetJdCommissionParams extends BodyParams {
    public GetJdCommissionParams(){}
}
