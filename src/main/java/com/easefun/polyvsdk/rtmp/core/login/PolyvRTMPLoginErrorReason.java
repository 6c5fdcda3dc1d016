/*
 * Error reason for the push login: the error code is fixed at construction, and the message starts
 * empty and may be set later.
 */
package com.easefun.polyvsdk.rtmp.core.login;

/**
 * 推流登录错误原因：type 为错误码，msg 为服务器或本地给出的说明
 */
public class PolyvRTMPLoginErrorReason {
    private final int type;
    private String msg = "";

    public PolyvRTMPLoginErrorReason(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
