/*
 * Holds a mobile number and a new password String for resetpwd, both stored by the constructor
 * exactly as passed, with no format check.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.learning-app.example/api", path = "resetpwd")
public class ResetpwdBodyParams extends BodyParams {
    public String mobile;
    public String newpwd;

    public ResetpwdBodyParams(String mobile, String newpwd) {
        this.mobile = mobile;
        this.newpwd = newpwd;
    }
}
