/*
 * Request with no fields for the category list. The empty constructor has nothing to set.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "jd/getCatagory")
public class GetCatagoryParams extends BodyParams {
    public GetCatagoryParams(){};
}
