/*
 * Carries one int position, stored as passed with no bounds check.
 */
package com.mivefen.student.talent.model;

public class PicTouchEvent {

    public int position;

    public PicTouchEvent(int position) {
        this.position = position;
    }
}
