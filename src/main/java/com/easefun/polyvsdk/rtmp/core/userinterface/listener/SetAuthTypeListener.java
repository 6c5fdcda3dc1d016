/*
 * Callback telling whether setting the authorization type succeeded.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.listener;

/**
 * 设置授权类型结果监听
 */
public interface SetAuthTypeListener {
    void status(boolean success);
}
