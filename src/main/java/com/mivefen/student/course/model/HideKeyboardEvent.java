/*
 * Holds the view and touch event passed to its constructor in public fields, stored unchanged and
 * unchecked.
 */
package com.mivefen.student.course.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏键盘
 */
public class HideKeyboardEvent {

    public HideKeyboardEvent(View v, MotionEvent ev) {
        this.v = v;
        this.ev = ev;
    }

    public View v;
    public MotionEvent ev;
}
