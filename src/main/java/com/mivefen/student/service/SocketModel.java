package com.mivefen.student.service;

/**
 * A message to the online-count socket server, sent as JSON: the request code, the user's token
 * and the course id.
 */
public class SocketModel {
    private String requestCode;
    /**
     * The user's token travels in every message body.
     */
    private String token;
    private long cId;

    public SocketModel(String requestCode, String token, long cId) {
        this.requestCode = requestCode;
        this.token = token;
        this.cId = cId;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * Bean introspection names this property cId, matching the field.
     */
    public long getcId() {
        return cId;
    }
}
