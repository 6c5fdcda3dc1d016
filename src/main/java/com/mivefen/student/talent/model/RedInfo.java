package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Result of opening a red packet; price in fen, 0 when nothing was won.
 */
public class RedInfo implements Serializable {

    /**
     * In fen, so 150 is 1.50 yuan; 0 also stands for no win.
     */
    private int price;

    public int getPrice() {
        return price;
    }
}
