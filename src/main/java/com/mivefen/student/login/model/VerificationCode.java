/*
 * Plain data holder with public fields code, smsid, verifyCode and msg, and no behavior.
 */
package com.mivefen.student.login.model;

public class VerificationCode {
    public int code;
    public String smsid;
    public String verifyCode;

    public String msg;
}
