/*
 * Shape of a text history message's JSON content: the text plus a nested sender with id, name and
 * portrait. It matches the keys ContentMessage writes.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 历史文本消息的 JSON 内容：文字和发送者
 */
public class historyMeassageContentBeen implements Serializable {
    private String content;
    private UserBean user;

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private String id;
        private String name;
        /**
         * Stays null when the JSON has no portrait key, which ContentMessage.encode leaves out
         * when there is no portrait Uri.
         */
        private String portrait;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

    }
}
