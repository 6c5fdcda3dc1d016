/*
 * Represents one message with its ids, business type, content, optional activity url, read status
 * and send time, plus local UI flags for selection and update. status has a setter, so a read
 * action can change it locally. sendTime and position are public fields rather than values read
 * through getters.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 消息：busType 为业务类型，status 0 未读 1 已读；也作为已读事件在 EventBus 上传递（position 从 1 开始）
 */
public class Message implements Serializable {
    private int msgId;
    private int busId;
    private int busType;
    private String content;
    private String activityUrl;
    private int status;
    public long sendTime;
    private boolean selected;
    private boolean update;
    public int position;

    public int getMsgId() {
        return msgId;
    }

    public int getBusId() {
        return busId;
    }

    public int getBusType() {
        return busType;
    }

    public String getContent() {
        return content;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Writes any int; values other than the two the class comment lists are stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
