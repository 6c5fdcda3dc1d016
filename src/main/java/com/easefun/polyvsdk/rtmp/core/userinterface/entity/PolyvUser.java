/*
 * Immutable online user: an id and a nickname, set once in the constructor and read through
 * getters.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.entity;

/**
 * 在线用户
 */
public class PolyvUser {
    private final String userId;
    private final String nick;

    public PolyvUser(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }
}
