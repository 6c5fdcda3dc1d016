/*
 * Carries one public int position, set by the constructor.
 */
package com.mivefen.student.personal.model;

public class PaymentEvent {

    public int position;

    public PaymentEvent(int position) {
        this.position = position;
    }
}
