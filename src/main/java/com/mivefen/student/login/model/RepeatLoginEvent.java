package com.mivefen.student.login.model;

/**
 * Posted when the server answers code 1 or 2: the session is no longer valid. errmsg is
 * "relogin" for code 1, or the server's message.
 */
public class RepeatLoginEvent {
    /**
     * Comparing with "relogin" separates code 1 from code 2, unless the server sends that same
     * text.
     */
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
