package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host= "https://api.learnhub.example/api", path = "jd/getProfile")
public class JdProfileParams extends BodyParams {

    public int  accountId;
    /**
     * accountId selects the profile fetched from jd/getProfile.
     */
    public JdProfileParams(int accountId){
        this.accountId =accountId;
    }

}
