/*
 * Read-only record of one past live-room message: its IM object name, raw content, send time and
 * message id, all kept as strings.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 直播历史消息：融云消息类型（RC:TxtMsg、KL:PresentMsg、KL:RedMsg）、内容和发送时间
 */
public class HistoryMeassageBean implements Serializable {
    private String objectName;
    /**
     * Raw text that still has to be parsed, for example into historyMeassageContentBeen for text
     * messages.
     */
    private String content;
    private String timestamp;
    private String msgUID;

    public String getObjectName() {
        return objectName;
    }

    public String getContent() {
        return content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMsgUID() {
        return msgUID;
    }

}
