/*
 * Carries three strings in the constructor order txAllmoney, txNumber, myOrderNo; all stay text,
 * so any numeric use needs parsing elsewhere.
 */
package com.mivefen.student.talent.model;

public class RedPackEvent {

    public String txAllmoney;
    public String txNumber;
    public String myOrderNo;

    public RedPackEvent(String txAllmoney, String txNumber, String myOrderNo) {
        this.txAllmoney = txAllmoney;
        this.txNumber = txNumber;
        this.myOrderNo = myOrderNo;
    }
}
