/*
 * Carries two public ints, position and type, both set by the constructor.
 */
package com.mivefen.student.personal.model;

public class SubjectEvent {
    public int position;
    public int type;

    public SubjectEvent(int position,int type) {
        this.position = position;
        this.type = type;
    }
}
