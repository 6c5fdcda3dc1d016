/*
 * Posts itself on the default EventBus, so subscribers registered for this event type receive it.
 */
package com.mivefen.student.firtAppInfo.events

import org.greenrobot.eventbus.EventBus

/**
 * 接受允许弹框
 */
class DialogAcceptEvents {

    fun sendEvent() {
        EventBus.getDefault().post(this)
    }
}
