/*
 * Carries one int, position, set by the constructor and publicly writable.
 */
package com.mivefen.student.home.model;

public class DlEvent {
    public int position;

    public DlEvent(int position) {
        this.position = position;
    }
}
