/*
 * Request with no fields to the list endpoint named in @URL. The empty constructor sets nothing.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getLatelyList")
public class GetJdLatelyListParams extends BodyParams {
    public GetJdLatelyListParams(){}
}
