/*
 * Posts itself on the default EventBus, so subscribers registered for this event type are
 * notified.
 */
package com.mivefen.student.firtAppInfo.events

import org.greenrobot.eventbus.EventBus

/**
 * 请求系统权限页面
 */
class DialogPermissionAppEvents {

    fun sendEvent() {
        EventBus.getDefault().post(this)
    }
}
