/*
 * Carries a View and a MotionEvent in public, non-final fields set by its constructor.
 */
package com.mivefen.student.live.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用于隐藏键盘
 */

public class LiveHideKeyboardEvent {
    public View v;
    public MotionEvent ev;

    public LiveHideKeyboardEvent(View v, MotionEvent ev) {
        this.v = v;
        this.ev = ev;
    }
}
