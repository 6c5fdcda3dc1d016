/*
 * Callback that receives the parsed online-user list together with a watcher count.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.listener;

import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvOnlineUsers;

/**
 * 在线用户更新监听
 */
public interface OnlineUpdateListener {
    void onUserList(PolyvOnlineUsers onlineUsers, int watcherCount);
}
