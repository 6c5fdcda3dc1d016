/*
 * Carries one int type, set by the constructor and kept in a public, mutable field.
 */
package com.mivefen.student.course.model;

public class TopicBuyEvent {

    public int type;

    public TopicBuyEvent(int type) {
        this.type = type;
    }
}
