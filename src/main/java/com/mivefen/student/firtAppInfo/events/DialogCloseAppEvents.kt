/*
 * Posts itself on the default EventBus, notifying subscribers registered for this event type.
 */
package com.mivefen.student.firtAppInfo.events

import org.greenrobot.eventbus.EventBus

/**
 * 不予授权弹框
 */
class DialogCloseAppEvents {
    fun sendEvent() {
        EventBus.getDefault().post(this)
    }
}
