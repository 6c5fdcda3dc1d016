/*
 * Read-only value holder for one packet claim; it declares no setters, so getters return fields as
 * held.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * One claim of a red packet; price in fen.
 */
public class RedPackRecord implements Serializable {

    private String nickName;
    private String faceUrl;
    private long receiveTime;
    private int price;
    /**
     * An int flag rather than a boolean; its values are not checked here.
     */
    private int isBest;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getPrice() {
        return price;
    }

    public int getIsBest() {
        return isBest;
    }
}
