package com.mivefen.student.login.param;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * Code login sends the code in verifyCode; the second argument of loginPhone ends up here.
 */
@URL(host = "https://api.eduapp.example/api", path = "verifyCodeLogin")
public class LoginPhoneBodyParams extends BodyParams {

	public String verifyCode;
	public String account;
    public LoginPhoneBodyParams(String account, String verifyCode){
        this.account = account;
        this.verifyCode = verifyCode;
    }
}
