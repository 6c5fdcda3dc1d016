/*
 * Wraps a single int position, which the constructor stores with no range check.
 */
package com.mivefen.student.talent.model;

public class DeleteEvent {
    public int position;

    public DeleteEvent(int position) {
        this.position = position;
    }
}
