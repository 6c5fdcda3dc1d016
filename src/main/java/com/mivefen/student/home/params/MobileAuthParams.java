/*
 * Mobile number lookup keyed by an access token, which the constructor stores unchanged.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "getMobile")
public class MobileAuthParams extends BodyParams {

    public String accessToken;

    public MobileAuthParams(String accessToken){
        this.accessToken =accessToken;
    }
}
