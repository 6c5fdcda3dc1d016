/*
 * Callback telling whether updating the live title succeeded.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.listener;

/**
 * 更新直播标题结果监听
 */
public interface TitleUpdateListener {
    void status(boolean success);
}
