/*
 * Holds payNo, reachable both as a public field and through accessors.
 */
package com.mivefen.student.live.model;

public class SendRedPacketBean {
    public String payNo; //成功返回redPackeId

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
