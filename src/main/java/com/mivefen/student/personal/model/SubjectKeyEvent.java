/*
 * Carries one keyword string, which the constructor stores as given, null included.
 */
package com.mivefen.student.personal.model;

public class SubjectKeyEvent {

    public String keyword;

    public SubjectKeyEvent(String keyword) {
        this.keyword = keyword;
    }
}
