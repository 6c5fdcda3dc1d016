/*
 * Event object holding one flag, isCancel, which the no-argument constructor leaves false.
 */
package com.mivefen.student.live.model;

public class LoginEvent {

    private boolean isCancel = false;

    public boolean isCancel() {
        return isCancel;
    }

    public LoginEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public LoginEvent() {
    }
}
