/*
 * Holds one public int type, set by its only constructor.
 */
package com.mivefen.student.home.model;

public class ReadEvent {
    public int type;

    public ReadEvent(int type) {
        this.type = type;
    }
}
