package com.mivefen.student.service;

/**
 * A message from the online-count socket server: errorCode 0 for success, the request code it
 * answers, and the live's state values.
 */
public class OnlineResponse {
    /**
     * A missing errorCode also reads 0, which cannot be told from success.
     */
    private int errorCode;
    /**
     * A String, as in SocketModel; match request codes as text.
     */
    private String requestCode;
    private int fileId;
    private int change;
    private int liveStatus;
    private int status;

    public int getErrorCode() {
        return errorCode;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public int getFileId() {
        return fileId;
    }

    public int getChange() {
        return change;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getStatus() {
        return status;
    }
}
