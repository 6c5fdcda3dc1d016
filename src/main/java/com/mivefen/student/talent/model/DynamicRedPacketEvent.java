/*
 * Carries one myOrderNo string, which the constructor stores without checking it for null or
 * empty.
 */
package com.mivefen.student.talent.model;

public class DynamicRedPacketEvent {

    public String myOrderNo;

    public DynamicRedPacketEvent(String myOrderNo) {
        this.myOrderNo = myOrderNo;
    }
}
