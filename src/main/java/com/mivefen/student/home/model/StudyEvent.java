/*
 * Holds one public int type, set by its only constructor.
 */
package com.mivefen.student.home.model;

public class StudyEvent {
    public int type;

    public StudyEvent(int type) {
        this.type = type;
    }
}
