/*
 * Carries one public boolean, isEnd, set by the constructor but still writable.
 */
package com.mivefen.student.personal.model;

public class LiveEndEvent {
    public boolean isEnd;

    public LiveEndEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
