/*
 * Bundles a view with a MotionEvent into one event object for hiding the keyboard.
 */
package com.mivefen.student.video.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏键盘
 */
public class VideoHideKeyboardEvent {

    public View v;

    public MotionEvent ev;

    public VideoHideKeyboardEvent(View v, MotionEvent ev) {
        this.v = v;
        this.ev = ev;
    }
}
