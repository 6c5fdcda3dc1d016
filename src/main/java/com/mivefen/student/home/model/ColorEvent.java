/*
 * Carries one int, alpha, set at construction and publicly reassignable afterwards.
 */
package com.mivefen.student.home.model;

public class ColorEvent {
    public int alpha;

    public ColorEvent(int alpha) {
        this.alpha = alpha;
    }
}
