/*
 * Mobile verification request that pairs an access token with an account string. Both are stored
 * exactly as passed.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api",path = "verifyMobile")
public class MobileLoginAuthParams extends BodyParams {

    public String accessToken;
    public String account;

    public MobileLoginAuthParams(String accessToken,String account){
        this.accessToken =accessToken;
        this.account =account;
    }
}
