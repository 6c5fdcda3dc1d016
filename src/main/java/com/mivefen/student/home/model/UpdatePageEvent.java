/*
 * Holds one public int signTag, set by its only constructor.
 */
package com.mivefen.student.home.model;

public class UpdatePageEvent {
    public int signTag;

    public UpdatePageEvent(int signTag) {
        this.signTag = signTag;
    }
}
