/*
 * Wraps one public, mutable int, topPostion, set by its constructor.
 */
package com.mivefen.student.home.model;

public class HomeTopEvent {
    public int topPostion;

    public HomeTopEvent(int topPostion){
        this.topPostion=topPostion;
    }
}
