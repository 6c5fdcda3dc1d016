package com.mivefen.student.push.model;

import java.io.Serializable;

/**
 * A push message's data (Gson from the push payload): the business id, the message type, and for
 * notices the title, url and content. Posted on the event bus and passed to MainActivity.
 */
public class PushModel implements Serializable {
    private String busId;
    private String msgType;
    private String title;
    private String url;
    private String content;

    /**
     * Gson fills fields by reflection, so this constructor runs only for models built in code;
     * fields absent from the payload stay null.
     */
    public PushModel(String busId, String msgType, String title, String url, String content) {
        this.busId = busId;
        this.msgType = msgType;
        this.title = title;
        this.url = url;
        this.content = content;
    }

    public String getBusId() {
        return busId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
