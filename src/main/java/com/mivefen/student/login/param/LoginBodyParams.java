/*
 * Request params for password login, built by LoginLogic.login from an account and password and
 * sent through ProgressRequest.
 */
package com.mivefen.student.login.param;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.eduapp.example/api", path = "login")
public class LoginBodyParams extends BodyParams {
    public String account;
    public String password;
    public LoginBodyParams(String account, String password){
        this.account = account;
        this.password = password;
    }
}
