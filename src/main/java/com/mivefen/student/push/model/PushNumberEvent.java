/*
 * Event object that carries a count, stored as a string.
 */
package com.mivefen.student.push.model;

public class PushNumberEvent {

    public String number;

    public PushNumberEvent(String num){
        number=num;
    }
}
