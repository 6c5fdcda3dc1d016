/*
 * Holds one count, read through getCount. It is 0 if never filled.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;

/**
 * 直播红包已领取的数量
 */
public class LiveCountBean implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

}
