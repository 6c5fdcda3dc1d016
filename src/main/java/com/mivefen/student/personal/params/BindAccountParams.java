/*
 * Carries the seven values for the bindaccount request in public fields, each set once by the
 * single constructor.
 */
package com.mivefen.student.personal.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://learning.example/api",
     path = "bindaccount")
public class BindAccountParams extends BodyParams {
    public int    loginType;
    public String usid;
    public String unionid;
    public String nickname;
    public String faceurl;
    public String account;
    public String verifyCode;

    /**
     * Arguments go into fields of the same names in the order given, with no null or format
     * checks, so a null string stays null.
     */
    public BindAccountParams(int loginType, String usid, String unionid, String nickname, String faceurl, String account, String verifyCode) {
        this.loginType = loginType;
        this.usid = usid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.faceurl = faceurl;
        this.account = account;
        this.verifyCode = verifyCode;
    }
}
