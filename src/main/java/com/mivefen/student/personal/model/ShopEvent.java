/*
 * Carries a single public int position, fixed by the constructor.
 */
package com.mivefen.student.personal.model;

public class ShopEvent {

    public int position;

    public ShopEvent(int position) {
        this.position = position;
    }
}
