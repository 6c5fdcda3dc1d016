package com.mivefen.student.talent.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic red packet: its sender, the amount the user got (fen), how many were taken of how many, and the claims.
 */
public class RedPackInfo implements Serializable {

    private String nickName;
    private String faceUrl;
    /**
     * The fen this user received, not the packet's total.
     */
    private int price;
    /**
     * number is the packets in all and receiveNumber those taken, e.g. 3 of 10.
     */
    private int number;
    private int receiveNumber;
    /**
     * Null when the data carried no records.
     */
    private List<RedPackRecord> records;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public int getReceiveNumber() {
        return receiveNumber;
    }

    public List<RedPackRecord> getRecords() {
        return records;
    }
}
