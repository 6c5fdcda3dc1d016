/*
 * Carries a position and tag id, set by the constructor but left public and writable.
 */
package com.mivefen.student.home.model;

public class LableClickEvent {
    public LableClickEvent(int postion, int tagId) {
        this.postion = postion;
        this.tagId = tagId;
    }

    public int postion;
    public int tagId;
}
